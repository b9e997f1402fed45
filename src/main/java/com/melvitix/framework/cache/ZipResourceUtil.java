/*
 * Opens one named entry inside a ZIP archive, which may be password protected, and returns a
 * stream over its contents. ZipFile objects are kept in a static map keyed by archive path, so
 * later calls for the same path reuse the same object along with the charset and password already
 * set on it. Lookup walks the file headers, skips directory entries and returns the first header
 * whose name equals the resource exactly. A miss or a caught ZipException yields null.
 */
package com.melvitix.framework.cache;

import com.melvitix.framework.util.Logger;
import com.melvitix.zip4j.core.ZipFile;
import com.melvitix.zip4j.exception.ZipException;
import com.melvitix.zip4j.model.FileHeader;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从ZIP包（可加密）中加载资源。
 */
public class ZipResourceUtil {
	
	/**
	 * 实现对ZIP的缓存，以提高加载资源的效率
	 */
	private static Map<String,ZipFile> cache = new HashMap<String, ZipFile>();
	
	/**
	 * 通过设置密码-->getFileHeaders-->遍历判断-->获得inputstream
	 * @param zipPath zip包的路径
	 * @param password zip包的解压密码
	 * @param resource 相对于zip包的路径
	 * @return 资源的输入流，未找到或读取失败时为null
	 * @throws ZipException 
	 */
	public static InputStream openResource(String zipPath, String password, String resource) throws ZipException {
		ZipFile zipFile = null;
		// A key mapped to null falls through to the else branch, which builds a fresh ZipFile and
		// overwrites the entry.
		if(cache.containsKey(zipPath) && cache.get(zipPath)!=null){
			zipFile = cache.get(zipPath);
		}else{
			zipFile = new ZipFile(zipPath);
			// The archive is cached before any validation, so an invalid path stays in the map and
			// is reused on later calls.
			cache.put(zipPath, zipFile);
		}

		try {
			zipFile.setFileNameCharset("GBK");	//文件名按GBK解码
			// An invalid archive is only logged; the lookup still runs, and any ZipException from
			// the later calls is caught below.
			if(!zipFile.isValidZipFile()){
				Logger.logError("WebBridge-cache_ZipUtil", "zipfile:----"+"压缩文件不合法,可能被损坏.");
			}
			if(zipFile.isEncrypted()){
				Logger.logDebug("WebBridge-cache_ZipUtil", "zip输入密码");
				// password is dereferenced only for encrypted archives, and a null password here
				// throws NullPointerException, which the ZipException handler does not catch.
				zipFile.setPassword(password.toCharArray());
				Logger.logDebug("WebBridge-cache_ZipUtil", "获取文件头信息");
				List<FileHeader> list = zipFile.getFileHeaders();
				Logger.logDebug("WebBridge-cache_ZipUtil", "获取文件头信息完成");
				Logger.logDebug("WebBridge-cache_ZipUtil", "开始遍历----"+resource);
				// The match is exact and case-sensitive, so resource must use the archive's own
				// entry path, e.g. "www/index.html" rather than "/www/index.html".
				for (FileHeader fileHeader : list) {
					if(fileHeader.isDirectory()){
						continue;	//避开文件夹
					}else if(resource.equals(fileHeader.getFileName())){
						Logger.logDebug("WebBridge-cache_ZipUtil", "锁定资源--文件头:----"+fileHeader.getFileName());
						return zipFile.getInputStream(fileHeader);	//根据文件头锁定文件内容位置
					}
				}
				Logger.logDebug("WebBridge-cache_ZipUtil", "结束遍历，未发现该资源！");
				return null;
			}else{
				// The unencrypted case is logged as an error but then falls through to the same
				// header scan without a password.
				Logger.logError("WebBridge-cache_ZipUtil", "文件未加密");
			}
			Logger.logDebug("WebBridge-cache_ZipUtil", "获取文件头信息");
			List<FileHeader> list = zipFile.getFileHeaders();	//如果文件未加密
			Logger.logDebug("WebBridge-cache_ZipUtil", "获取文件头信息完成");
			Logger.logDebug("WebBridge-cache_ZipUtil", "开始遍历----"+resource);
			for (FileHeader fileHeader : list) {
				if(fileHeader.isDirectory())
					continue;	//避开文件夹
				else if(resource.equals(fileHeader.getFileName())){
					Logger.logDebug("WebBridge-cache_ZipUtil", "锁定资源--文件头:----"+fileHeader.getFileName());
					return zipFile.getInputStream(fileHeader);	//根据文件头锁定文件内容位置
				}
			}
			Logger.logDebug("WebBridge-cache_ZipUtil", "结束遍历，未发现该资源！");
			return null;
		} catch (ZipException e) {
			Logger.logError("WebBridge-cache_ZipUtil", "文件解密失败！");
			Logger.logError("WebBridge-cache_ZipUtil", "错误原因："+e.getMessage());
		}
		// Reached only after a ZipException was caught.
		return null;
	}
}
