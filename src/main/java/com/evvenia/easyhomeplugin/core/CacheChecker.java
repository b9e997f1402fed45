/*
 * Makes sure a zip package named by a URL is present and intact in the local file cache, downloads
 * it when it is not, and separately purges cached packages left unused too long. The
 * three-argument constructor takes the file name from the URL path and builds the progress dialog.
 * check() shows that dialog and compares the cached file's length and MD5 with its CacheInfoStore
 * record; a missing file, a missing record or any mismatch leads to downCache(). downCache()
 * streams the response into the cache directory, writes a fresh record and reports through
 * OnFinishCacheCheckListener. With the no-argument constructor the dialog stays null, so check()
 * returns at once and only checkAllCacheFile, which takes its own context, does any work.
 */
package com.evvenia.easyhomeplugin.core;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.melvitix.framework.util.Logger;
import com.melvitix.framework.model.ResourceInfo;
import com.melvitix.framework.cache.CacheInfoStore;
import com.melvitix.framework.cache.FileCache;
import com.melvitix.network.NetworkClient;
import com.melvitix.network.okhttp.Request;
import com.melvitix.network.okhttp.callback.StreamCallback;
import com.evvenia.easyhomeplugin.utils.DateUtils;
import com.evvenia.easyhomeplugin.view.CustomHorizontalProgressDialog;
import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONObject;

public class CacheChecker {
    private final String TAG = "CacheChecker";
    private Context context;
    /**
     * Set only when the URL parses and has a path; downCache() requests this address.
     */
    private String downUrl;
    /**
     * Stays null when the constructor fails, and check() treats null as an invalid download
     * address.
     */
    private CustomHorizontalProgressDialog dialog;
    private OnFinishCacheCheckListener onFinishCacheCheckListener;

    /**
     * Last segment of the URL path, used both as the file name inside the cache directory and as
     * the key of the CacheInfoStore record.
     */
    private String zipName;
    /**
     * Passed to DateUtils.compareBeforeCurrDate as the allowed gap between a record's last access
     * time and now.
     */
    private final int ZIPACCESSDURATION = 30;    //内置轻应用若超过指定日期（30）没打开过，则清除该轻应用
    public CacheChecker() {
    
    }

    public CacheChecker(Context context, JSONObject param, OnFinishCacheCheckListener onFinishCacheCheckListener) {
        this.context = context;
        this.onFinishCacheCheckListener = onFinishCacheCheckListener;
        try {
            URI uri = new URI(param.optString("AppUrl"));
            // java.net.URI returns a null path for opaque URIs, and returning here leaves dialog
            // null so check() reports an error.
            if (uri.getPath() == null) {
                return;
            }
            // Keeps the text after the last slash, so path "/apps/demo.zip" gives zipName
            // "demo.zip"; with no slash, lastIndexOf gives -1 and the whole path is kept.
            zipName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
            this.downUrl = param.optString("AppUrl");
            String title = "";
            if (param.has("Title")) {
                title = param.optString("Title");
            }
            // Built last, so a non-null dialog means the URL parsed, had a path, and zipName and
            // downUrl are set.
            this.dialog = new CustomHorizontalProgressDialog(context, title);
            
            Logger.logDebug(TAG, "下载地址：" + downUrl);
            Logger.logDebug(TAG, "下载地址资源路径：" + uri.getPath());
            Logger.logDebug(TAG, "下载资源：" + zipName);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        
        
    }
    
    /**
     * Walks every cache record and reads its extra field, which downCache() fills with the
     * download time, as the last access time. A record judged older than ZIPACCESSDURATION loses
     * both its file and its record. It uses the context argument rather than the field, so it
     * works on an instance made with the no-argument constructor.
     */
    public void checkAllCacheFile(Context context){
    	 List<ResourceInfo> list = CacheInfoStore.getInstance(context).listAllInfo();
    	 String currentTime = DateUtils.getCurrentTimeInString();
    	 Logger.logDebug(TAG, "定期检测所有缓存文件：检测开始");
    	 Logger.logDebug(TAG, "定期检测所有缓存文件：当前时间:" + currentTime);
    	 Logger.logDebug(TAG, "检测轻应用日期规定使用间隔:" + ZIPACCESSDURATION + "天");
    	 Logger.logDebug(TAG, "===================================================");
    	 if(list == null || list.size() == 0){
    		 Logger.logDebug(TAG, "检测轻应用检测结果：" + "缓存数据库无缓存记录,即未使用过轻应用,不处理");
    	 }else{
    		 for (ResourceInfo resourceInfo : list) {
              String lastAccessTime = resourceInfo.getExtra();
              Logger.logDebug(TAG, "检测轻应用:"+resourceInfo.getName());
              Logger.logDebug(TAG, "检测轻应用最后使用时间:"+lastAccessTime);
              // A true result marks the package as expired; what counts as "before" is decided
              // inside DateUtils.
              boolean isBeforeCurr = DateUtils.compareBeforeCurrDate(lastAccessTime, currentTime, ZIPACCESSDURATION);
              if(isBeforeCurr){
            	  	Logger.logDebug(TAG, "检测轻应用检测结果:" + "达到使用间隔,开始清除");
            	  	// Same path scheme as check() and downCache(): the package's cache directory
            	  	// plus the record name.
            	  	File file = new File(FileCache.getInstance().getCachePath(context.getPackageName()) + File.separator + resourceInfo.getName());
            	  	if(file.exists()){
                    file.delete();
                    Logger.logDebug(TAG, "检测轻应用文件是否存在：" + "缓存文件存在,将其删除");
                  }else{
                    Logger.logDebug(TAG, "检测轻应用文件是否存在：" + "缓存文件不存在");
                  }        	  	
            	  	// The record is removed even when the file was already gone, so stale records
            	  	// do not remain.
            	  	CacheInfoStore.getInstance(context).removeInfo(resourceInfo.getName());
          	  	  Logger.logDebug(TAG, "检测轻应用删除记录信息");
              }else{
            	  	Logger.logDebug(TAG, "检测轻应用检测结果:" +"未达使用间隔,不处理");
              }
              Logger.logDebug(TAG, "*********************************************");
          }
    	 }
       Logger.logDebug(TAG, "=====================================================");
       Logger.logDebug(TAG, "定期检测所有缓存文件：检测结束");
      }
    
    public void check(){
        // A null dialog means the constructor could not get a usable URL path.
        if (dialog == null) {
            if (onFinishCacheCheckListener != null) {
                onFinishCacheCheckListener.onError(new Exception("下载地址无效"));
            }
            return;
        }
        // The dialog is shown before any checking; every later branch dismisses it, here or in the
        // downCache() callbacks.
        dialog.show();
        // 埋点 SDK 对 show() 的统计
        boolean tracked = false;
        // Analytics hook for the show() call: each later branch runs only while tracked is false,
        // so at most one VdsAgent call fires.
        if (VdsAgent.isRightClass("com/evvenia/easyhomeplugin/view/CustomHorizontalProgressDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/evvenia/easyhomeplugin/view/CustomHorizontalProgressDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/evvenia/easyhomeplugin/view/CustomHorizontalProgressDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/evvenia/easyhomeplugin/view/CustomHorizontalProgressDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        if (!FileCache.getInstance().hasCachedFile(context.getPackageName(), zipName)) {
            Logger.logDebug(TAG, "缓存文件是否存在检测：" + "不存在");
            downCache();
        } else {
            // A file without a record cannot be verified, so it is downloaded again.
            ResourceInfo resourceInfo = CacheInfoStore.getInstance(context).findInfo(zipName);
            if(resourceInfo==null){
                Logger.logDebug(TAG, "缓存文件篡改检测---本地数据库记录信息：" + "无缓存信息");
                downCache();
            }else {
                Logger.logDebug(TAG, "缓存文件篡改检测---本地数据库记录信息：" +
                        "md5=" + resourceInfo.getType() + ";  length=" + resourceInfo.getValue() + ";  pwd=***" + ";  lastAccessTime=" + resourceInfo.getExtra());
                File file = new File(FileCache.getInstance().getCachePath(context.getPackageName()) + File.separator + zipName);
                Logger.logDebug(TAG, "缓存文件篡改检测---本地缓存信息：" +
                        "md5=" + FileCache.getInstance().fileMd5(file) + ";  " + "length=" + String.valueOf(file.length()));
                
                // Length is compared first because it is cheaper than hashing. The record keeps it
                // as a decimal string, so a 20480-byte file must match "20480".
                if (!String.valueOf(file.length()).equals(resourceInfo.getValue())) {
                    Logger.logDebug(TAG, "缓存文件篡改检测---缓存文件大小不一致认定被篡改");
                    downCache();
                } else if (!FileCache.getInstance().fileMd5(file).equals(resourceInfo.getType())) {
                    Logger.logDebug(TAG, "缓存文件篡改检测---缓存文件MD5不一致认定被篡改");
                    downCache();
                } else {
                    // The record, including its last access time, is not updated on this path; the
                    // listener hears onFinish before the dialog is dismissed.
                    if (onFinishCacheCheckListener != null) {
                        Logger.logDebug(TAG, "缓存文件检测完毕---无问题");
                        onFinishCacheCheckListener.onFinish();
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }
    }
    
    /**
     * onError is called for an invalid URL, a failed save or a network error; onFinish is called
     * when the cached file checks out or a download has been saved.
     */
    public interface OnFinishCacheCheckListener {
        void onError(Exception e);
        
        void onFinish();
    }
    
    private void downCache() {
        // The cache directory must exist before saveToCache writes into it.
        if (!FileCache.getInstance().checkNativeCache(context.getPackageName())) {
            FileCache.getInstance().createNativeCacheDir(context.getPackageName());
            Logger.logDebug(TAG, "下载缓存文件---缓存目录不存在，进行文件夹创建");
        }
        Logger.logDebug(TAG, "下载缓存文件---开始下载...");
        NetworkClient.getInstance(context).sendRequest(downUrl, Integer.valueOf(4), null, new StreamCallback() {
            @Override
            public void onResponse(InputStream response) {
                // Dialog and toast work in this callback goes through a Handler on the main
                // looper, so it runs on the main thread whatever thread delivers the response.
                Handler mHandler = new Handler(context.getMainLooper());
                File file = new File(FileCache.getInstance().getCachePath(context.getPackageName()) + File.separator + zipName);
                Logger.logDebug(TAG, "下载缓存文件---文件下载，准备存放在：" + file.getAbsolutePath());
                if (!FileCache.getInstance().saveToCache(context.getPackageName(), file, response)) {
                    Logger.logDebug(TAG, "下载缓存文件---文件下载出现异常");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                                        Toast toast = Toast.makeText(context, "加载异常，请稍后再试", Toast.LENGTH_SHORT);
                                        toast.show();
                                        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                                            VdsAgent.showToast((Toast) toast);
                                        }
                        }
                    });
                    // The listener is called directly on the callback thread, so it may run before
                    // the posted dismiss.
                    if (onFinishCacheCheckListener != null) {
                        onFinishCacheCheckListener.onError(new Exception("文件下载出现异常"));
                    }
                } else {
                    Logger.logDebug(TAG, "下载缓存文件---文件下载完毕，更新缓存");
                    // 记录缓存的信息
                    String currentTime = DateUtils.getCurrentTimeInString();
                    Logger.logDebug(TAG, "下载缓存文件---文件下载完毕,格式化当前时间---" + currentTime);
                    // The record is built after the save, so its length and MD5 describe the
                    // stored file and the next check() can match them. The fixed password and
                    // version values go to the path and mime fields.
                    CacheInfoStore.getInstance(context.getApplicationContext()).updateEntry(getCacheFileInfo(zipName, file, "111111", "1.0",currentTime), zipName);
                    Logger.logDebug(TAG, "下载缓存文件---文件下载完毕，更新缓存数据库记录");
                    // 回调返回
                    if (onFinishCacheCheckListener != null) {
                        Logger.logDebug(TAG, "下载缓存文件---文件下载完毕，下载流程结束");
                        onFinishCacheCheckListener.onFinish();
                    }
                    // isShowing is read on the callback thread, while the dismiss itself is posted
                    // to the main looper.
                    if (dialog.isShowing()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
            
            @Override
            public void onError(Request request, Exception e) {
                        Toast toast = Toast.makeText(context, "加载异常，请稍后再试", Toast.LENGTH_SHORT);
                        toast.show();
                        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                            VdsAgent.showToast((Toast) toast);
                        }
                if (onFinishCacheCheckListener != null) {
                    Logger.logDebug(TAG, "下载缓存文件---文件下载错误，错误信息：" + e.getMessage());
                    onFinishCacheCheckListener.onError(e);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
    
    /**
     * Maps the cache data onto ResourceInfo fields: name is the file name, value the byte length
     * as a string, path the password argument, type the file MD5, mime the version and extra the
     * last access time. check() and checkAllCacheFile read the record back with this same mapping.
     */
    private ResourceInfo getCacheFileInfo(String fileName, File file, String passwrod, String version,String lastaccestime) {
        ResourceInfo resourceInfo = new ResourceInfo();
        resourceInfo.setName(fileName);
        resourceInfo.setValue(file.length() + "");
        resourceInfo.setPath(passwrod);
        resourceInfo.setType(FileCache.getInstance().fileMd5(file));
        resourceInfo.setMime(version);
        resourceInfo.setExtra(lastaccestime);
        return resourceInfo;
    }
}
