/*
 * Singleton facade that forwards cache file opens to CacheManager and returns its stream or null.
 */
package com.melvitix.framework.util;

import android.content.Context;

import com.melvitix.framework.manager.CacheManager;

import java.io.InputStream;

public class CacheLoader {
    private static CacheLoader instance = null;

    public static CacheLoader getInstance() {
        if(instance == null) {
            instance = new CacheLoader();
        }

        return instance;
    }

    /**
     * Returns null in the same cases as openNativeCache, such as a missing record or a bad URL.
     */
    public InputStream openCacheFile(Context context, String url, String cachename) {
        return CacheManager.getInstance().openNativeCache(context, url, cachename);
    }

}
