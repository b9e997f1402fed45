/*
 * Stores ResourceInfo records as rows of CacheTab02 in cache02.db and reads them back, keeping the
 * path field DES-encrypted and Base64-encoded. Every public operation builds a fresh
 * CacheDbHelper, so no connection is held between calls. The single shared instance keeps only the
 * application context and the cached key. Fields map to columns as value to ZipLength, type to
 * ZipMD5, name to ZipName, path to ZipPassword, mime to ZipVersion and extra to ZipLastAccessTime,
 * and toContentValues and both readers must keep that mapping in step. updateEntry is a delete
 * followed by an insert, keyed on ZipName.
 */
package com.melvitix.framework.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import com.melvitix.framework.model.ResourceInfo;
import com.melvitix.framework.util.Logger;

import java.security.Key;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CacheInfoStore {
    private static CacheInfoStore instance = null;
    private CacheDbHelper dbHelper = null;
    private static String createSql;
    private Context context;
    private SecretKey secretKey = null;

    static {
        createSql = "create table CacheTab02(ZipName text,ZipLength text,ZipMD5 text,ZipPassword text,ZipVersion text,ZipLastAccessTime text)";
        createSql = "create table CacheTab02(ZipLength text,ZipName text,ZipMD5 text,ZipPassword text,ZipVersion text,ZipLastAccessTime text)";
    }

    private CacheInfoStore(Context context) {
        // Stores the application context, which lives as long as the process, so the singleton
        // keeps no reference to the caller's own context.
        this.context = context.getApplicationContext();
    }

    public static CacheInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheInfoStore(context);

        }
        return instance;
    }

    /**
     * Builds the DES key once from the fixed string's UTF-8 bytes and caches it in secretKey. If
     * building it throws, null is returned; the callers' cipher init then fails, and their catch
     * blocks turn that into an empty string.
     */
    private Key getKey() {
        Key key = null;
        if (null == secretKey) {
            try {
                String deskey = "CHANGEME";
                byte[] keybyte = deskey.getBytes("UTF-8");
                secretKey = new SecretKeySpec(keybyte, "DES");
                key = secretKey;
            } catch (Exception ex) {
            }
        } else {
            key = secretKey;
        }
        return key;
    }


    public void saveEntry(ResourceInfo info) {
        dbHelper = new CacheDbHelper(context, "cache02.db", "CacheTab02", createSql);
        ContentValues cv = toContentValues(info);
        dbHelper.insertRecord(cv);
        dbHelper.close();
    }

    public void removeInfo(String key) {
        dbHelper = new CacheDbHelper(context, "cache02.db", "CacheTab02", createSql);
        dbHelper.deleteRecord("ZipName", key);
    }

    public ResourceInfo findInfo(String key) {
        ResourceInfo info = null;
        String FileLength;
        String FileMD5;
        String FileName;
        String FilePassword;
        String FileVersion;
        String FileLastAccessTime;
        dbHelper = new CacheDbHelper(context, "cache02.db", "CacheTab02", createSql);
        Cursor cursor = dbHelper.queryAll();
        // Scans every row instead of filtering in SQL. Because the table allows duplicate names, a
        // later matching row overwrites an earlier one, and null is returned when no row matches.
        while (cursor.moveToNext()) {
            FileLength = getColumnValue(cursor, "ZipLength");
            FileMD5 = getColumnValue(cursor, "ZipMD5");
            FileName = getColumnValue(cursor, "ZipName");
            FilePassword = getColumnValue(cursor, "ZipPassword");
            FileVersion = getColumnValue(cursor, "ZipVersion");
            FileLastAccessTime = getColumnValue(cursor, "ZipLastAccessTime");
            if (key.equals(FileName)) {
                // The ZipPassword value is written as asterisks, so this log line carries neither
                // its stored nor its decrypted form.
                Logger.logDebug("SqlFilePathUtil", "query--查找到数据-FileLength:" + FileLength + "---FileMD5:" + FileMD5 + "---FileName:" + FileName + "---FilePassword:***" + "---FileVersion:" + FileVersion + "---FileLastAccessTime:" + FileLastAccessTime);
                info = new ResourceInfo();
                info.setValue(FileLength);
                info.setType(FileMD5);
                info.setName(FileName);
                info.setPath(decryptValue(FilePassword));
                info.setMime(FileVersion);
                info.setExtra(FileLastAccessTime);
            }
        }
        cursor.close();
        dbHelper.close();
        return info;
    }

    /**
     * Returns an empty string when the cursor has no such column, so a missing column gives empty
     * fields instead of an exception.
     */
    private String getColumnValue(Cursor cursor, String columnName) {
        String value = "";
        if (cursor.getColumnIndex(columnName) != -1) {
            value = cursor.getString(cursor.getColumnIndex(columnName));
        }
        return value;
    }

    /**
     * Returns an empty list, not null, when the table has no rows. Each row's ZipPassword is
     * decrypted into path.
     */
    public List<ResourceInfo> listAllInfo() {
        List<ResourceInfo> list = new ArrayList<ResourceInfo>();
        String FileLength;
        String FileMD5;
        String FileName;
        String FilePassword;
        String FileVersion;
        String FileLastAccessTime;
        dbHelper = new CacheDbHelper(context, "cache02.db", "CacheTab02", createSql);
        Cursor cursor = dbHelper.queryAll();
        while (cursor.moveToNext()) {
            ResourceInfo info = new ResourceInfo();
            FileLength = getColumnValue(cursor, "ZipLength");
            FileMD5 = getColumnValue(cursor, "ZipMD5");
            FileName = getColumnValue(cursor, "ZipName");
            FilePassword = getColumnValue(cursor, "ZipPassword");
            FileVersion = getColumnValue(cursor, "ZipVersion");
            FileLastAccessTime = getColumnValue(cursor, "ZipLastAccessTime");
            info.setValue(FileLength);
            info.setType(FileMD5);
            info.setName(FileName);
            info.setPath(decryptValue(FilePassword));
            info.setMime(FileVersion);
            info.setExtra(FileLastAccessTime);

            list.add(info);
        }
        cursor.close();
        dbHelper.close();
        return list;
    }


    public void updateEntry(ResourceInfo info, String key) {
        dbHelper = new CacheDbHelper(context, "cache02.db", "CacheTab02", createSql);
        // The lookup only decides whether to delete. removeInfo deletes all rows named key, then
        // saveEntry inserts info as given, even if info's own name differs from key.
        ResourceInfo info01 = findInfo(key);
        if (info01 != null) {
            removeInfo(key);
        }
        saveEntry(info);
    }


    public ContentValues toContentValues(ResourceInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("ZipLength", info.getValue());
        cv.put("ZipName", info.getName());
        cv.put("ZipMD5", info.getType());
        cv.put("ZipPassword", encryptValue(info.getPath()));
        cv.put("ZipVersion", info.getMime());
        cv.put("ZipLastAccessTime", info.getExtra());
        return cv;
    }

    /**
     * Null or empty input is stored as an empty string without encryption. Otherwise the UTF-8
     * bytes are DES-encrypted using the provider's default mode and padding, then Base64-encoded.
     * Any failure also yields an empty string.
     */
    private String encryptValue(String value) {
        //加密后的密文
        String cipherText = "";
        if (value == null || "".equals(value)) {
            return cipherText;
        }
        try {
            byte[] cleartext = value.getBytes("UTF-8");
            Key des = getKey();
            Cipher cipherDES = Cipher.getInstance("DES");
            cipherDES.init(Cipher.ENCRYPT_MODE, des);
            cipherText = Base64.encodeToString(cipherDES.doFinal(cleartext), Base64.DEFAULT);
        } catch (Exception ex) {

        }
        return cipherText;
    }

    /**
     * Mirrors encryptValue: it Base64-decodes, DES-decrypts with the same cached key and reads the
     * bytes as UTF-8. Empty input or any exception gives an empty string, so callers cannot tell a
     * failed decryption from an empty value.
     */
    private String decryptValue(String value) {
        String clearText = "";
        if (value == null || "".equals(value)) {
            return clearText;
        }
        try {

            byte[] cipherText = Base64.decode(value.getBytes("UTF-8"), Base64.DEFAULT);
            Key des = getKey();
            Cipher cipherDES = Cipher.getInstance("DES");
            cipherDES.init(Cipher.DECRYPT_MODE, des);
            clearText = new String(cipherDES.doFinal(cipherText), "UTF-8");
        } catch (Exception ex) {
        }
        return clearText;
    }
}
