/*
 * Builds a WeChat web-page share request and sends it through the app's shared API.
 * sendProjectToWX decides whether a thumbnail is needed. When imageUrl is set, a background thread
 * downloads, scales and compresses the image, then calls send from that thread. Otherwise send
 * runs on the caller's thread. send wraps the URL, title, description and optional thumbnail into
 * a message and picks chat or timeline.
 */
package com.evrinex.talvario.consumer.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shares a web page to WeChat through the app's IWXAPI (BaseApplication.api): to a chat when
 * toFriends is true, else to the moments timeline. The thumbnail is fetched from imageUrl first,
 * off the main thread.
 */
public class SendWXShared {

    /**
     * Edge in pixels of the square thumbnail; any image is stretched to 150 by 150 whatever its
     * aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    public static void sendProjectToWX(Activity activity, final String webUrl, final String title, final String description,
                                       final boolean toFriends, final String imageUrl) throws IOException {
        // Without an image the share goes out at once on the caller's thread, with no thumbnail.
        if (TextUtils.isEmpty(imageUrl)) {
            send(webUrl, title, description, toFriends, null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] thumb = null;
                // try-with-resources closes the download stream even when decoding throws.
                try (InputStream in = new URL(imageUrl).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data it cannot decode; the share then goes out
                    // without a thumbnail.
                    if (bitmap != null) {
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // Encodes the scaled bitmap as JPEG at quality 85 into the bytes passed on
                        // as thumbData.
                        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
                        thumb = out.toByteArray();
                    }
                } catch (IOException e) {
                    // A bad URL or failed download is only logged; the share below still runs,
                    // with thumb left null.
                    e.printStackTrace();
                }
                send(webUrl, title, description, toFriends, thumb);
            }
        }).start();
    }

    private static void send(String webUrl, String title, String description, boolean toFriends, byte[] thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.thumbData = thumb;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current millisecond clock appended to "webpage" gives each request its own
        // transaction tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = toFriends ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // With no API instance the request is dropped and nothing is reported to the caller.
        if (BaseApplication.api != null) {
            BaseApplication.api.sendReq(req);
        }
    }
}
