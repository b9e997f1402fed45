package com.evrinex.talvario.shared.components.common.utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Local file helpers.
 */
public class FileUtils {

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).isFile();
    }

    /**
     * The whole file as text in charsetName (UTF-8 when null); null when it cannot be read.
     */
    public static String readFile2String(String filePath, String charsetName) {
        try (InputStream in = new FileInputStream(filePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(charsetName == null ? "UTF-8" : charsetName);
        } catch (IOException e) {
            return null;
        }
    }
}
