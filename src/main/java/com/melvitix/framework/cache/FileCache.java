/*
 * Manages per-package cache directories under /data/data/<package>: NativeCache holds finished
 * files and TempCache holds files being written. saveToCache streams incoming data into TempCache
 * through downloadToFile, copies the result to the destination with copyFile, then deletes the
 * temporary copy, so the destination is filled from a completed temporary file. The singleton's
 * one mutable field, cachePath, is overwritten whenever resolveNativeCacheDir resolves a package's
 * directory. The class also offers an MD5 helper for files and forwards zip entry reads to
 * ZipResourceUtil.
 */
package com.melvitix.framework.cache;

import com.melvitix.framework.util.Logger;
import com.melvitix.zip4j.exception.ZipException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileCache {
    static final Object lock = new Object();

    public static FileCache instance = null;
    private String cachePath = "";

    public static FileCache getInstance() {
        if (null == instance) {
            instance = new FileCache();
        }
        return instance;
    }


    /**
     * 判断缓存文件夹是否存在
     *
     * @param packageName
     * @return
     */
    public boolean nativeCacheExists(String packageName) {
        return nativeDirExists(packageName);
    }

    public boolean hasCachedFile(String packageName, String fileName) {
        return cachedFileExists(packageName, fileName);
    }

    public File getNativeCacheDir(String packageName) {
        return resolveNativeCacheDir(packageName);
    }

    /**
     * cachePath is filled only as a side effect of resolving a directory, and it is resolved here
     * only while empty. Once set, it keeps the path of the last package resolved, so a call for
     * another package can return that earlier path.
     */
    public String getCachePath(String packageName) {
        if (cachePath == null || "".equals(cachePath)) {
            getNativeCacheDir(packageName);
        }
        return cachePath;
    }

    public boolean checkNativeCache(String packageName) {
        FileCache cacher = getInstance();
        return cacher.nativeCacheExists(packageName);
    }

    /**
     * mkdirs also creates missing parent directories. Its result is ignored, so a failed creation
     * is not reported.
     */
    public void createNativeCacheDir(String packageName) {
        FileCache cacher = getInstance();
        File dir = cacher.getNativeCacheDir(packageName);

        if (null != dir) {
            dir.mkdirs();
        }
    }


    /**
     * 将资源写入缓存文件夹.
     * 先复制到临时文件夹，如果没出错，就复制到正式文件夹,并且删除临时文件
     *
     * @param packageName
     * @param dest
     * @param is
     * @return true:条目添加成功; false:条目添加失败
     */
    public boolean saveToCache(String packageName, File dest, InputStream is) {
        // The previous destination file is removed first, so after a failed save the old copy is
        // gone rather than kept.
        if (dest.exists()) {
            dest.delete();
        }
        if (!tempCacheExists(packageName)) {
            Logger.logDebug("WebBridge-CacheUtil", "临时目录不存在，准备创建");
            createTempCacheDir(packageName);
            Logger.logDebug("WebBridge-CacheUtil", "临时目录创建完毕");
        }
        // The temporary file takes dest's name inside TempCache; for example, NativeCache/a.zip
        // becomes TempCache/a.zip for the same package.
        File tempFile = new File(tempCacheDir(packageName) + File.separator + dest.getName());
        // A leftover temporary file must be removed, because downloadToFile treats an existing
        // file as already downloaded and would skip reading the stream.
        if (tempFile.exists()) {
            Logger.logDebug("WebBridge-CacheUtil", "临时目录已存在准备存放的临时文件，准备删除");
            tempFile.delete();
            Logger.logDebug("WebBridge-CacheUtil", "临时目录已存在准备存放的临时文件，删除完毕，检验是否还存在：" + tempFile.exists());
        }
        if (!downloadToFile(tempFile, is)) {
            Logger.logDebug("WebBridge-CacheUtil", "复制到临时文件夹未成功");
            return false;
        } else {
            Logger.logDebug("WebBridge-CacheUtil", "复制到临时文件夹成功");
            if (!copyFile(tempFile, dest)) {
                Logger.logDebug("WebBridge-CacheUtil", "复制临时文件到缓存目录未成功");
                return false;
            }
            Logger.logDebug("WebBridge-CacheUtil", "复制临时文件到缓存目录成功");
            if (tempFile.exists()) {
                Logger.logDebug("WebBridge-CacheUtil", "复制临时文件到缓存目录成功，删除临时文件");
                tempFile.delete();
                Logger.logDebug("WebBridge-CacheUtil", "复制临时文件到缓存目录成功，删除临时文件，检验是否还存在：" + tempFile.exists());
            }
            return true;
        }

    }

    /**
     * Writes the stream into dest in 1024-byte chunks and flushes after each one. An existing dest
     * counts as success without reading is. The input stream is not closed here, so the caller
     * owns it. Any exception returns false, and only the output stream is closed.
     */
    public boolean downloadToFile(File dest, InputStream is) {
        FileOutputStream fo = null;
        try {
            Logger.logDebug("WebBridge-CacheUtil", "临时文件是否存在：" + dest.exists() + "---" + dest.getAbsolutePath());
            if (dest.exists()) {
                // 已存在的文件视为下载成功
                Logger.logDebug("WebBridge-CacheUtil", "临时文件下载时已存在");
                return true;
            }
            dest.createNewFile();
            fo = new FileOutputStream(dest);
            byte[] b = new byte[1024];
            int bytesRead = 0;
            while ((bytesRead = is.read(b)) != -1) {
                fo.write(b, 0, bytesRead);
                fo.flush();
            }
            Logger.logDebug("WebBridge-CacheUtil", "临时文件下载成功！");
            return true;
        } catch (Exception e) {
            Logger.logDebug("WebBridge-CacheUtil", "临时文件下载异常");
            Logger.logError("WebBridge-CacheUtil", e.getMessage());
            return false;
        } finally {
            try {
                if (null != fo)
                    fo.close();
            } catch (Exception e) {
                Logger.logDebug("WebBridge-CacheUtil", "关闭临时文件流失败");
            }
        }
    }

    /**
     * Copies in two stages. transferTo moves as many bytes as it can, and the count it returns
     * becomes the read position, so the 100 KB buffer loop that follows copies only what
     * transferTo left. For example, if 256 KB of a 300 KB file is transferred, the loop copies the
     * last 44 KB. Opening dest truncates it, and any IOException returns false.
     */
    private boolean copyFile(File src, File dest) {
        FileChannel in = null, out = null;
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            Logger.logDebug("WebBridge-CacheUtil", "文件目录之间复制-----src=" + src.getAbsolutePath() + "   dest=" + dest.getAbsolutePath());
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(dest);
            in = inStream.getChannel();
            out = outStream.getChannel();
            in.position(in.transferTo(0, in.size(), out));
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 100);
            while (in.read(buffer) != -1) {
                ((Buffer) buffer).flip();
                out.write(buffer);
                ((Buffer) buffer).clear();
            }
            return true;
        } catch (IOException e) {
            Logger.logDebug("WebBridge-CacheUtil", "文件目录之间复制----复制异常");
            Logger.logError("WebBridge-CacheUtil", e.getMessage());
            return false;
        } finally {
            try {
                if (inStream != null)
                    inStream.close();
                if (in != null)
                    in.close();
                if (outStream != null)
                    outStream.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                Logger.logDebug("WebBridge-CacheUtil", "文件目录之间复制----关闭文件流失败");
                Logger.logError("WebBridge-CacheUtil", e.getMessage());
            }

        }
    }

    public InputStream openZipStream(String packageName, String zipPath, String entryName) throws ZipException {
        return ZipResourceUtil.openResource(packageName, zipPath, entryName);
    }

    private boolean nativeDirExists(String packageName) {
        File dir = resolveNativeCacheDir(packageName);
        return dir.exists();
    }

    private boolean cachedFileExists(String packageName, String fileName) {
        File f = nativeCacheFile(packageName, fileName);
        return f.exists();
    }

    private File resolveNativeCacheDir(String packageName) {
        // Resolving also records the directory's absolute path in cachePath. The directory itself
        // is not created here.
        File filedir = new File("/data/data/" + packageName + "/NativeCache");
        cachePath = filedir.getAbsolutePath();
        return filedir;
    }

    private void createTempCacheDir(String packageName) {
        FileCache cacher = getInstance();
        File dir = cacher.tempCacheDir(packageName);

        if (null != dir) {
            dir.mkdirs();
        }
    }

    private boolean tempCacheExists(String packageName) {
        File dir = tempCacheDir(packageName);
        return dir.exists();
    }

    private File tempCacheDir(String packageName) {
        return new File("/data/data/" + packageName + "/TempCache");
    }

    private File nativeCacheFile(String packageName, String fileName) {
        return new File("/data/data/" + packageName + File.separator + "NativeCache" + File.separator + fileName);
    }

    /**
     * 返回文件Md5值
     *
     * @param file
     * @return 如文件读取失败，返回null
     */
    public String fileMd5(File file) {
        // Returns null for anything that is not a regular file, or when reading fails. The digest
        // becomes hex through BigInteger, which drops leading zero digits: a digest starting with
        // byte 0x0a gives a string starting with 'a'. The result can therefore be shorter than 32
        // characters, unlike Md5Util's output.
        String value = null;
        if (file.isFile()) {
            MessageDigest digest;
            FileInputStream in;
            byte buffer[] = new byte[1024];
            int len;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
                BigInteger bigInt = new BigInteger(1, digest.digest());
                value = bigInt.toString(16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
