package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;

import java.io.File;
import java.util.UUID;

/**
 * Names and places the app's local media files (recorded and downloaded audio) in its cache directory.
 */
public class MPFileUtility {

    private MPFileUtility() {
    }

    /**
     * The cache file named name + "." + extension; it may not exist yet.
     */
    public static File getFileFromName(Context context, String name, String extension) {
        return getFileFromName(context, name + "." + extension);
    }

    /**
     * The cache file with this exact name; it may not exist yet.
     */
    public static File getFileFromName(Context context, String fileName) {
        return new File(context.getCacheDir(), fileName);
    }

    /**
     * A new random file name with the given extension, e.g. "3f2a...c1.m4a".
     */
    public static String getUniqueFileNameWithExtension(String extension) {
        return UUID.randomUUID().toString() + "." + extension;
    }
}
