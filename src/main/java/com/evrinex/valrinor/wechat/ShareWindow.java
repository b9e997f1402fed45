/*
 * Popup with four share buttons, all handled by one click listener. The URL, title, description
 * and thumbnail are stored at construction and reused by whichever button is tapped. The two
 * WeChat buttons send a web page share, with a toast when WeChat is not detected. The QR button
 * opens a QrCodeWindow, and the "more" button opens a SharePopup. Both of these need an Activity
 * context to reach the window's decor view.
 */
package com.evrinex.valrinor.wechat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.dialog.SharePopup;
import com.evrinex.valrinor.util.AppUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.helpers.debug.DebugLog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareWindow extends PopupWindow implements View.OnClickListener {

	private Context context;
	private String shareUrl;
	private String title;
	private String description;
	private Bitmap thumbnail;

	/**
	 * The layout is inflated with no parent because the popup supplies its own window.
	 */
	@SuppressLint("InflateParams")
	public ShareWindow(Context context, String url, String title, String description, Bitmap thumbnail) {
		super(context);
		this.context = context;
		this.shareUrl = url;
		this.title = title;
		this.description = description;
		this.thumbnail = thumbnail;

		View popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_share, null);

		TextView bt_weixin = (TextView) popupView.findViewById(R.id.bt_weixin);
		TextView bt_friends = (TextView) popupView.findViewById(R.id.bt_friends);
		TextView bt_qrcode = (TextView) popupView.findViewById(R.id.bt_qrcode);
		TextView bt_more = (TextView) popupView.findViewById(R.id.bt_more);

		bt_weixin.setOnClickListener(this);
		bt_friends.setOnClickListener(this);
		bt_qrcode.setOnClickListener(this);
		bt_more.setOnClickListener(this);

		this.setContentView(popupView);

		// The width follows the content and the height is fixed at 182 dp.
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(AppUtils.dpToPx(context, 182.0F));

		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);

		this.setOutsideTouchable(true);

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// The enter trace call is paired with an exit call on every return path below.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.bt_weixin: {
			// Without WeChat, only a toast is shown. With it, this button shares to a chat session
			// (true), while the friends button below shares to the timeline (false).
			if (!WeChatHelper.isWeChatInstalled(context)) {
				Toast toast = Toast.makeText(context, R.string.weixinsuggest, Toast.LENGTH_LONG);
				toast.show();
				if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
					VdsAgent.showToast(toast);
				}
			} else if (thumbnail != null) {
				WeChatHelper.shareWebpage(true, shareUrl, title, description, thumbnail);
			}
			break;
		}
		case R.id.bt_friends: {
			if (!WeChatHelper.isWeChatInstalled(context)) {
				Toast toast = Toast.makeText(context, R.string.weixinsuggest, Toast.LENGTH_LONG);
				toast.show();
				if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
					VdsAgent.showToast(toast);
				}
			} else if (thumbnail != null) {
				WeChatHelper.shareWebpage(false, shareUrl, title, description, thumbnail);
			}
			break;
		}
		case R.id.bt_qrcode: {
			// A non-Activity context has no decor view to anchor the QR popup. The method returns
			// early, leaving this popup open.
			if (!(context instanceof Activity)) {
				DebugLog.logDebugTag();
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if (thumbnail != null) {
				QrCodeWindow window = new QrCodeWindow(context, thumbnail, shareUrl);
				Activity act = (Activity) context;
				// The QR popup is centred on the whole activity window.
				View parentView = act.getWindow().getDecorView();
				window.showAtLocation(parentView, Gravity.CENTER, 0, 0);
				if (VdsAgent.isRightClass("com/evrinex/valrinor/wechat/QRCodeWindow", "showAtLocation",
						"(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
					VdsAgent.showAtLocation(window, parentView, Gravity.CENTER, 0, 0);
				}
			}
			break;
		}
		case R.id.bt_more: {
			if (!(context instanceof Activity)) {
				DebugLog.logDebugTag();
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// The share intent and URL are handed to SharePopup, anchored like the QR window.
			SharePopup popup = new SharePopup(context, AppUtils.createWeChatShareIntent(shareUrl), shareUrl);

			Activity act = (Activity) context;
			View parentView = act.getWindow().getDecorView();
			popup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
			if (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/ShareMoreWindow", "showAtLocation",
					"(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
				VdsAgent.showAtLocation(popup, parentView, Gravity.CENTER, 0, 0);
			}
			break;
		}
		default:
			break;
		}
		// Reached by every button, including unknown ids, except the two early returns, so the
		// popup closes after a handled tap.
		dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}

}
