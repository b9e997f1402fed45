// Stand-in for jPCT-AE's Loader (the engine is not available): reads text files.
package com.threed.jpct;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Loader {

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String loadTextFile(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Clears the loader's cache: this stand-in keeps none. */
    public static void clearCache() {
    }
}
