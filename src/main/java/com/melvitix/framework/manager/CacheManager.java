/*
 * Opens a stream onto a file inside a cached zip archive, locating the entry from the path part of
 * a URL. Each open finds the archive's stored record by cache name, stamps it with the current
 * time as its last access, saves it, and then asks the file cache to open the entry. One static
 * lock serialises all of this, and every failure yields null instead of an exception.
 */
package com.melvitix.framework.manager;

import android.content.Context;

import com.melvitix.framework.cache.CacheInfoStore;
import com.melvitix.framework.cache.FileCache;
import com.melvitix.framework.model.ResourceInfo;
import com.melvitix.framework.util.Logger;
import com.melvitix.framework.util.TimeUtils;
import com.melvitix.zip4j.exception.ZipException;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class CacheManager {
    /**
     * Static, so every instance shares it and record updates and zip opens run one at a time.
     */
    static final Object lock = new Object();
    private static CacheManager instance = null;
    private List<ResourceInfo> cacheEntries = new ArrayList();

    public static CacheManager getInstance() {
        if(instance == null) {
            instance = new CacheManager();
        }

        return instance;
    }

    /**
     * Returns null when the URL has no path, the cache name is null or empty, no record exists for
     * that name, or the URI or zip cannot be read.
     */
    public InputStream openNativeCache(Context context, String url, String cachename) {
        InputStream is = null;
        String filePath = "";
        synchronized(lock) {
            try {
                URI uri = new URI(url);
                if(uri.getPath() == null) {
                    return null;
                }
                if(uri.getPath().length() > 0 && uri.getPath().indexOf("/") == 0) {
                    filePath = uri.getPath().substring(1, uri.getPath().length());
                }

                Logger.logDebug("CacheManager", "getNativeCacheFile:filePath-----" + filePath);
                Logger.logDebug("CacheManager", "getNativeCacheFile:zipName:" + cachename);
                if(cachename != null && !"".equals(cachename)) {
                    File cacheFile = new File(FileCache.getInstance().getCachePath(context.getPackageName()) + "/" + cachename);
                    ResourceInfo ri = CacheInfoStore.getInstance(context).findInfo(cachename);
                    if(ri != null) {
                        String currTime = TimeUtils.getCurrentTime();
                        // The access time is saved before the open, so it is refreshed even if
                        // opening the zip then fails.
                        ri.setExtra(currTime);
                        Logger.logDebug("CacheManager", "getNativeCacheFile-----update cache lastaccesstime-----zipname=" + cachename + ", currtime=" + currTime);
                        CacheInfoStore.getInstance(context).updateEntry(ri, cachename);
                        is = FileCache.getInstance().openZipStream(cacheFile.getAbsolutePath(), ri.getPath(), filePath);
                    }
                }
            } catch (URISyntaxException e) {
                Logger.logError("CacheManager", e.getMessage());
            } catch (ZipException e) {
                Logger.logError("CacheManager", e.getMessage());
            }

            return is;
        }
    }

}
