/*
 * Builds the share helper on a plain activity's decor view, opens its popup twice, and clicks the
 * WeChat-friends entry and then the Weibo entry. For WeChat, installWeChat first installs a
 * package that passes the OpenSDK's signature and version checks. The started intent's extras are
 * then decoded back into a SendMessageToWX request to check its scene, title and URL. For Weibo,
 * the messages recorded by WbShareHandler.shared() are compared before and after the click. popup
 * fetches the latest popup and asserts it is the showing share popup.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.widget.PopupWindow;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.utility.ShareUtils;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The share popup as the case detail opens it (ShareUtils on the screen's decor view): "WeChat
 * friends" hands the page to the WeChat app through the OpenSDK, "Weibo" to the Weibo handler.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePopupTest {
    /**
     * Used both as the shared page and as the expected URL in both messages.
     */
    private static final String URL = "https://m.example/case/3d-2001";

    @Test
    public void linkIsSharedToWeChatAndWeibo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Has to run before the click, so the package manager already reports a WeChat app when
        // the share is sent.
        installWeChat(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The title and description passed here reappear in both share messages checked below.
        ShareUtils share = new ShareUtils(activity, activity.getWindow().getDecorView(), URL, "北欧小屋",
                "客厅的配色很舒服", "", new WbShareHandler(activity));

        share.showSharePopupWindow();
        popup(app).getContentView().findViewById(R.id.tv_wx_shared_tofriends).performClick();
        Intent toWeChat = null;
        // Polls up to 50 times, sleeping 50 ms and advancing the main looper 100 ms each time, in
        // case the hand-off to WeChat is posted rather than started during the click.
        for (int i = 0; i < 50 && toWeChat == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            toWeChat = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("nothing handed to WeChat", toWeChat);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // fromBundle rebuilds the request from the intent extras in the same format the OpenSDK
        // writes them.
        req.fromBundle(toWeChat.getExtras());
        // WXSceneSession is the chat scene, the one the friends entry has to choose.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("北欧小屋", req.message.title);
        assertEquals(URL, ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        // Counting from the size before the click keeps the check right if earlier tests already
        // recorded Weibo messages.
        int before = WbShareHandler.shared().size();
        share.showSharePopupWindow();
        popup(app).getContentView().findViewById(R.id.tv_wb).performClick();
        List<WeiboMultiMessage> weibo = WbShareHandler.shared();
        assertEquals(before + 1, weibo.size());
        assertEquals(URL, weibo.get(before).textObject.actionUrl);
        // The text joins title, description and URL with no separator: 北欧小屋 then 客厅的配色很舒服 then the
        // URL.
        assertEquals("北欧小屋客厅的配色很舒服" + URL, weibo.get(before).textObject.text);
    }

    /**
     * Takes the application's most recent popup and fails unless it is a WXSharedPopWin that is
     * currently showing.
     */
    private static PopupWindow popup(Application app) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue("no share popup", popup instanceof WXSharedPopWin && popup.isShowing());
        return popup;
    }

    /** A WeChat app on the device: signed as the OpenSDK expects, new enough for sharing. */
    private static void installWeChat(Application app) throws Exception {
        // Reads, by reflection on its private static field, the signature string the OpenSDK
        // compares against, so the installed package carries a matching signature.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        // Declares the OpenSDK's own version as the app's, so the version check for sharing
        // passes.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }
}
