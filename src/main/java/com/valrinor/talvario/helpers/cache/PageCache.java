/*
 * Stores page content strings and background bitmaps on disk in a size-capped LRU cache kept in a
 * "documents" folder of the app cache directory, preferring external storage. Each page key maps
 * to two entries told apart by a suffix, so a page's text and its image are written and read
 * independently. If opening fails in the constructor, cache stays null: every save does nothing
 * and loads return null or an empty string. I/O errors are printed and swallowed, so callers get
 * the same empty result as for a missing entry.
 */
package com.valrinor.talvario.helpers.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.evrinex.valrinor.ValriNorApplication;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.valrinor.sdk.download.ModelDownloader;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;

@NBSInstrumented
public class PageCache {

    /**
     * Null when opening failed; every public method checks it before touching the cache.
     */
    private DiskLruCache cache;

    public PageCache() {
        File cacheFile = getCacheDirectory(ValriNorApplication.getInstance2(), "documents");

        try {
            // One value per entry and a cap of 50 × 1024 × 1024 = 52,428,800 bytes; the app
            // version code is passed as the cache version.
            cache = DiskLruCache.open(cacheFile, ValriNorApplication.getInstance2().getVersionCode(), 1, 50 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void savePageBackground(Bitmap bitmap, String key) {
        if (cache == null) {
            return;
        }

        try {
            // edit can return null, for example while another edit of the same key is still open,
            // and the save is then skipped without notice.
            DiskLruCache.Editor editor = cache.edit(buildKey(key, "_bgImage.jpg"));

            if (editor != null) {
                ModelDownloader.saveBitmap(bitmap, editor.getFile(0).getAbsolutePath());
                editor.commit();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void savePageContent(String content, String key) {
        if (cache == null) {
            return;
        }

        try {
            DiskLruCache.Editor editor = cache.edit(buildKey(key, "_content.json"));

            if (editor != null) {
                editor.set(0, content);
                editor.commit();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Bitmap loadPageBackground(String key) {
        if (cache == null) {
            return null;
        }

        // A missing entry leaves bm null, the same result as a disabled cache or an I/O failure.
        Bitmap bm = null;

        try {
            DiskLruCache.Value snapshot = cache.get(buildKey(key, "_bgImage.jpg"));

            if (snapshot != null) {
                bm = NBSBitmapFactoryInstrumentation.decodeFile(snapshot.getFile(0).getAbsolutePath());
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return bm;

    }

    public String loadPageContent(String key) {
        if (cache == null) {
            return "";
        }

        try {
            DiskLruCache.Value snapshot = cache.get(buildKey(key, "_content.json"));

            if (snapshot != null) {
                return snapshot.getString(0);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Plain concatenation, so key "p1" yields "p1_content.json" and "p1_bgImage.jpg".
     */
    private String buildKey(String key, String postfix) {
        return key + postfix;
    }

    private static File getCacheDirectory(Context context, String path) {
        File appCacheDir = null;
        // The external cache is tried when storage is mounted or not removable; the internal cache
        // directory is the fallback whenever that yields nothing.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable())) {

            File cache = context.getExternalCacheDir();

            if (cache != null) {
                appCacheDir = cache;
            }

        }

        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }

        return new File(appCacheDir.getPath() + File.separator + path);
    }

}
