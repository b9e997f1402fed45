/*
 * Reads and writes one private SharedPreferences file for the app. The no-context methods reach it
 * through the BaseApplication instance, and the context methods reach the same file by name.
 * Objects go through Java serialization into Base64 text under a key; load uses the class name as
 * that key. Writes use apply, so new values are visible in memory at once and reach disk later.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's one SharedPreferences file. Objects are stored Java-serialized, as Base64 text.
 */
public final class SPUtils {
    /**
     * Every method reads and writes this one file, whichever context it gets.
     */
    private static final String FILE_NAME = "talvario_sp";

    private SPUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        // Depends on the BaseApplication instance being set before any of the no-context methods
        // are called.
        return sp(BaseApplication.getInstance());
    }

    public static void writeBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean readBoolean(String key) {
        return readBoolean(key, false);
    }

    public static boolean readBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void writeInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int readInt(String key) {
        // A missing key reads as 0, so a stored 0 and an absent entry look the same.
        return sp().getInt(key, 0);
    }

    public static void writeString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String readString(String key) {
        // A missing key reads as an empty string, never null.
        return sp().getString(key, "");
    }

    public static void delete(String key) {
        delete(BaseApplication.getInstance(), key);
    }

    public static void delete(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Stores a Serializable object under key; null removes the entry.
     */
    public static void saveObject(Context context, String key, Object object) {
        // Null removes the key, so getObject later returns null for it.
        if (object == null) {
            delete(context, key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Throws NotSerializableException unless the object and everything it references are
            // Serializable. The catch below then logs it and leaves any older value in place.
            out.writeObject(object);
            out.close();
            // DEFAULT Base64 adds line breaks; getObject decodes with the same flag.
            sp(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The object saveObject stored under key, or null.
     */
    public static Object getObject(Context context, String key) {
        String text = sp(context).getString(key, null);
        // Both a missing key and an empty value give null.
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The object of this class stored under the class name, or null.
     */
    public static <T> T load(Context context, Class<T> clazz) {
        // The key is the fully qualified class name, so the object has to have been saved under
        // clazz.getName().
        Object object = getObject(context, clazz.getName());
        // A stored object of some other type gives null rather than a ClassCastException.
        return clazz.isInstance(object) ? clazz.cast(object) : null;
    }
}
