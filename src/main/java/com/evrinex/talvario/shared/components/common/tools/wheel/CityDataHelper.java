package com.evrinex.talvario.shared.components.common.tools.wheel;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the region databases shipped in res/raw into the app's databases directory.
 */
public class CityDataHelper {
    public static final String DATABASE_NAME = "province.db";
    /**
     * The app's databases directory, with a trailing separator.
     */
    public static String DATABASES_DIR;

    private static CityDataHelper sInstance;

    private CityDataHelper(Context context) {
        DATABASES_DIR = context.getApplicationInfo().dataDir + File.separator + "databases" + File.separator;
    }

    public static synchronized CityDataHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CityDataHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Copies the stream to dir/name unless that file exists already (it may hold newer data than
     * the shipped copy). The caller closes the stream.
     */
    public void copyFile(InputStream in, String name, String dir) throws IOException {
        File target = new File(dir, name);
        if (target.exists()) {
            return;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        OutputStream out = new FileOutputStream(target);
        boolean done = false;
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.close();
            done = true;
        } finally {
            try {
                out.close();
            } finally {
                if (!done) {
                    target.delete();
                }
            }
        }
    }
}
