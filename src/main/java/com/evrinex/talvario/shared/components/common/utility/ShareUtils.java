/*
 * Shows a bottom share popup and turns its clicks into shares of one page (URL, title, content and
 * thumbnail URL) to a WeChat friend, the WeChat timeline or Weibo. showSharePopupWindow builds a
 * WXSharedPopWin with this object as its click listener. onClick maps the popup's view ids to
 * scene codes 0, 1 and 2 for shareJudge, which closes the popup. For WeChat it loads a 150x150
 * thumbnail and checks the installed app before sending a webpage request through
 * BaseApplication.api; for Weibo it builds a message for the constructor's WbShareHandler.
 * mSharePop is set when the popup shows and cleared by its dismiss listener.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.uielements.WXSharedPopWin;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 主要为了分享而设
 */
@NBSInstrumented
public class ShareUtils implements View.OnClickListener {
    private Activity mActivity;

    private View mView;

    /**
     * The popup currently shown. It is null after dismissal or when showing failed, and onClick
     * and shareJudge null-check it before dismissing.
     */
    private WXSharedPopWin mSharePop;

    /**
     * Only the seven-argument constructor sets this. When it is null, choosing Weibo just shows
     * the failure toast.
     */
    private WbShareHandler wbShareHandler;

    private String shareUrl, shareTitle, shareContent, shareImage;

    /**
     * Thumbnail load options. Memory and disk caching let repeated loads of the same URL in
     * shareJudge and shareToWB be served from cache, and RGB_565 uses two bytes per pixel instead
     * of four.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * @param activity The activity
     * @param view     父视图（此构造方法不保存）
     * @param url      The share url is share Content
     * @param title    The share title is share title
     * @param content  The share content is share content
     * @param image    The Share thumb image is url
     */
    public ShareUtils(Activity activity, View view, String url, String title, String content, String image) {
        // The view argument is not stored, so mView stays null and showSharePopupWindow shows
        // nothing for an instance built this way. wbShareHandler also stays null, so Weibo sharing
        // only shows the failure toast.
        mActivity = activity;
        shareUrl = url;
        shareTitle = title;
        shareContent = content;
        shareImage = image;
    }

    /**
     * @param activity       The activity
     * @param view           父视图 用来找到window token
     * @param url            The share url is share Content
     * @param title          The share title is share title
     * @param content        The share content is share content
     * @param image          The Share thumb image is url
     * @param wbShareHandler The Object of share sina webo
     */
    public ShareUtils(Activity activity, View view, String url, String title, String content, String image, WbShareHandler wbShareHandler) {
        mActivity = activity;
        mView = view;
        shareUrl = url;
        shareTitle = title;
        shareContent = content;
        shareImage = image;
        this.wbShareHandler = wbShareHandler;
    }

    public WXSharedPopWin showSharePopupWindow(){
        // The popup needs both the anchor view, whose window places it, and the activity. If
        // either is missing, nothing is shown.
        if(mView != null && mActivity != null){
            mSharePop = new WXSharedPopWin(mActivity, ShareUtils.this);
            mSharePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //显示窗口
            mSharePop.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
            if (VdsAgent.isRightClass("com/evrinex/talvario/shared/components/common/uielements/WXSharedPopWin",
                    "showAtLocation", "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                VdsAgent.showAtLocation((PopupWindow) mSharePop, mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            // Clearing the field on dismiss lets the null checks in onClick and shareJudge tell
            // that no popup is showing.
            mSharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mSharePop = null;
                }
            });
        }else {
            // The exception is thrown and caught right here only to log which reference was
            // missing. The method then returns mSharePop, which is null unless an earlier popup is
            // still held.
            try {
                if(mView == null){
                    throw new NullPointerException("PopupWindow依附的View为Null");
                }else if(mActivity == null){
                    throw  new NullPointerException("PopupWindow依附的Activity为Null");
                }
            } catch (Exception e) {
                Log.e("ShareUtils", e.getMessage());
                e.printStackTrace();
            }
        }

        return mSharePop;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Tapping the outer pop_layout only closes the popup. The three share entries choose scene
        // 0 (WeChat friend), 1 (WeChat timeline) or 2 (Weibo).
        int id = view.getId();
        if (id == R.id.pop_layout) {
            if (mSharePop != null) {
                mSharePop.dismiss();
            }
        } else if (id == R.id.tv_wx_shared_tofriends) {
            shareJudge(0);
        } else if (id == R.id.tv_wx_shared_tocircleof_friends) {
            shareJudge(1);
        } else if (id == R.id.tv_wb) {
            shareJudge(2);
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * 0 : WX_SCENE_SESSION;
     * 1 : WX_SCENE_TIMELINE
     * 2 : WB
     *
     * @param sceneType
     */
    private void shareJudge(int sceneType) {
        try {
            ToastUtil.showBottomtoast(UIUtils.getString(R.string.share_string));
            if (mSharePop != null && mSharePop.isShowing()) {
                mSharePop.dismiss();
            }

            // For scenes 0 and 1 with a non-empty image URL, a synchronous load is tried first.
            // Only a non-null result starts the asynchronous load whose callback shares. A null
            // synchronous result shares at once without a thumbnail.
            ImageSize imageSize = new ImageSize(150, 150);
            if (sceneType == 0 || sceneType == 1) {
                if (!StringUtils.isEmpty(shareImage)) {
                    Bitmap fromCache = ImageLoader.getInstance().loadImageSync(shareImage, imageSize, options);
                    if (null != fromCache) {
                        ImageLoader.getInstance().loadImage(shareImage, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap resultBitmap) {
                                // sceneType == 0 selects the friend session scene. The loaded
                                // bitmap is shrunk by ImageUtils.createBitmapThumbnail before it
                                // is sent.
                                obtainThumbAndShareWx(sceneType == 0, shareUrl, ImageUtils.createBitmapThumbnail(resultBitmap), shareTitle, shareContent);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                // A failed asynchronous load still shares, just without thumbData.
                                obtainThumbAndShareWx(sceneType == 0, shareUrl, null, shareTitle, shareContent);
                            }
                        });

                    } else {
                        obtainThumbAndShareWx(sceneType == 0, shareUrl, null, shareTitle, shareContent);
                    }
                } else {
                    obtainThumbAndShareWx(sceneType == 0, shareUrl, null, shareTitle, shareContent);
                }
            } else if (sceneType == 2) {
                shareToWB();
            }

        } catch (Exception e) {
            // Only exceptions thrown on this thread reach this toast. Exceptions raised later
            // inside the image-loading callbacks do not pass through this catch.
            ToastUtil.showBottomtoast(UIUtils.getString(R.string.share_faile_string));
        }


    }

    private void shareToWB() {

        // Without a handler, the failure toast is shown and no Weibo request is made.
        if (wbShareHandler != null) {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            // 初始化微博的分享消息
            weiboMessage.textObject = getTextObj();
            if (!StringUtils.isEmpty(shareImage)) {
                ImageSize imageSize = new ImageSize(150, 150);
                // The thumbnail is attached only when this synchronous load returns a bitmap.
                // Every branch still sends the message with its text object, with or without an
                // image.
                Bitmap fromCache = ImageLoader.getInstance().loadImageSync(shareImage, imageSize, options);
                if (fromCache != null) {
                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(fromCache);
                    weiboMessage.imageObject = imageObject;
                    // 发送请求消息到微博，唤起微博分享界面
                    wbShareHandler.shareMessage(weiboMessage, false);
                } else {
                    // 发送请求消息到微博，唤起微博分享界面
                    wbShareHandler.shareMessage(weiboMessage, false);
                }
            } else {
                // 发送请求消息到微博，唤起微博分享界面
                wbShareHandler.shareMessage(weiboMessage, false);
            }

        } else {
            ToastUtil.showBottomtoast(UIUtils.getString(R.string.share_faile_string));
        }

    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // Title, content and URL are joined with no separator. For example, title "A", content "B"
        // and URL "u" give the text "ABu".
        textObject.text = shareTitle + shareContent + shareUrl;
        textObject.title = shareTitle;
        textObject.actionUrl = shareUrl;
        return textObject;
    }


    private void obtainThumbAndShareWx(boolean isFriend, String shareUrl, Bitmap resultBitmap, String title, String description) {

        //判断是否安装微信及其版本
        boolean isWxInstalled = BaseApplication.api.isWXAppInstalled();
        // Sharing goes ahead only when WeChat is installed and reports a supported API level of at
        // least 570425345. Otherwise a single toast covers both the missing-app case and the
        // too-low-level case.
        boolean isSupportWx = true;
        if (isWxInstalled) {
            int wxsdkVersion = BaseApplication.api.getWXAppSupportAPI();
            if (wxsdkVersion < 570425345) {
                isSupportWx = false;
            }
        } else {
            isSupportWx = false;
        }

        if (!isSupportWx) {
            ToastUtil.showCentertoast("抱歉，您未安装微信客户端，无法进行微信分享");
        } else {
            shareToWX(isFriend, shareUrl, resultBitmap, title, description);
        }

    }

    private void shareToWX(boolean isFriend, String shareUrl, Bitmap resultBitmap, String title, String description) {
        WXWebpageObject webPageItem = new WXWebpageObject();
        webPageItem.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPageItem);
        msg.title = title;
        msg.description = description;
        if (null != resultBitmap) {
            // A null bitmap leaves thumbData unset, so the page is shared without a thumbnail.
            msg.thumbData = ImageUtils.bmpToByteArray(resultBitmap, true);
        }
        // WXSceneSession 发送给微信好友，WXSceneTimeline 发送到朋友圈
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in millis is used as this request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // isFriend true sends to a single chat session; false posts to the timeline.
        req.scene = isFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        BaseApplication.api.sendReq(req);
    }
}
