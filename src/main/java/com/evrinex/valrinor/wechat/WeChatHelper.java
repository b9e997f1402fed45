package com.evrinex.valrinor.wechat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Helper class to share web pages through WeChat
 * 
 */
public final class WeChatHelper {

	private static final String APP_ID = "WECHAT_APP_ID";
	private static IWXAPI api;
	private static boolean registered = false;

	private WeChatHelper() {
	}

	/**
	 * Get the WeChatAPI instance, assume application uses the same context for every call of the method
	 */
	public static IWXAPI getApi(Context context) {
		// Created once with the first context passed; later contexts are ignored, and registerApp
		// runs only on that first creation.
		if (api == null) {
			synchronized (WeChatHelper.class) {
				if (api == null) {
					api = WXAPIFactory.createWXAPI(context, APP_ID, false);
					if (!registered) {
						api.registerApp(APP_ID);
						registered = true;
					}
				}
			}
		}
		return api;
	}

	/**
	 * Share webpage content using WeChat
	 * 
	 * @param isSession
	 *            whether to share to a chat session instead of the timeline
	 * @param webpageUrl
	 *            redirection url of the sharing webpage
	 * @param title
	 *            title for widget share
	 * @param description
	 *            description for widget share
	 * @param thumbnail
	 *            thumbnail for widget share
	 */
	public static void shareWebpage(boolean isSession, String webpageUrl, String title, String description,
			Bitmap thumbnail) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		Bitmap thumbData = null;
		if (thumbnail != null) {
			// Scaled to a fixed 100 x 100 px with filtering, so non-square thumbnails are
			// stretched.
			thumbData = Bitmap.createScaledBitmap(thumbnail, 100, 100, true);
		}
		// Passing true recycles the scaled bitmap once its PNG bytes are taken.
		msg.thumbData = thumbData != null ? toPngBytes(thumbData, true) : null;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransaction("webpage");
		req.message = msg;
		req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		// Uses the instance created by getApi, so getApi must have run first.
		api.sendReq(req);
	}

	/**
	 * Create a request transaction id from the type and the current time
	 */
	private static String createTransaction(String type) {
		// Example: type "webpage" at 1234567890123 ms gives "webpage1234567890123"; a null type
		// gives only the digits.
		return type == null ? 
				String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Convert bitmap to png
	 * 
	 * @param needRecycle
	 *            whether the bitmap is recycled after the conversion
	 */
	private static byte[] toPngBytes(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// The bytes are already in output, so recycling before toByteArray loses nothing.
			bitmap.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Check if WeChat is installed, falling back to the package manager when the API does not report a supported
	 * version
	 */
	public static boolean isWeChatInstalled(Context context) {
		// True when the API reports an install with a support level at or above this constant, or
		// when the package manager knows com.tencent.mm.
		return (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 0x22000001) || isWeChatInstalledOld(context);
	}

	private static boolean isWeChatInstalledOld(Context context) {
		try {
			// Any lookup failure, including a missing package, yields false.
			context.getPackageManager().getPackageInfo("com.tencent.mm",
					PackageManager.GET_ACTIVITIES);
			return true;
		} catch (Exception e) {
		}
		return false;
	}
}
