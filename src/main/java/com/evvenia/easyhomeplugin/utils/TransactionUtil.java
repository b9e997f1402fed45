/*
 * Sends a request through HttpRequestManager and turns its outcome into UI actions. An empty
 * transId only cancels the caller's dialog. A transport error cancels it and may show a one-button
 * network error dialog. A response goes to validateReturnCode, which parses it on the shared
 * handler's thread and dispatches on _RejCode: "000000" to the success callback, "888888" to a
 * logout dialog, and anything else to the failure callback or an error dialog. On every path a
 * non-null dialog passed in is closed.
 */
package com.evvenia.easyhomeplugin.utils;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.melvitix.framework.util.HttpRequestManager;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Map;

import org.json.JSONObject;

public class TransactionUtil {
	/**
	 * Built when the class is initialised, so it posts to that thread's Looper; the no-argument
	 * constructor throws if that thread has none.
	 */
	public static Handler handler = new Handler();


	public static void submitNoDialog(final Context context,
									  final String transId, Object dialogFlag, Map<String, String> requestDataMap,
									  TransactionCallback successback, TransactionCallback failureback,
									  Dialog dialog) {
		// Passes true, so a network failure does show the error dialog.
		submit(context, transId, dialogFlag, requestDataMap, successback, failureback, dialog, true);
	}

	public static void submitNONetworkErrorDialog(final Context context,
												  final String transId, Object dialogFlag, Map<String, String> requestDataMap,
												  TransactionCallback successback, TransactionCallback failureback,
												  Dialog dialog) {
		// Passes false, which suppresses only the network error dialog; response errors still show
		// theirs.
		submit(context, transId, dialogFlag, requestDataMap, successback, failureback, dialog, false);
	}

	public static void submit(final Context context,
							  final String transId, Object dialogFlag, Map<String, String> requestDataMap,
							  TransactionCallback successback, TransactionCallback failureback,
							  Dialog dialog, boolean isShowNetworkErrorDialog) {
		if (TextUtils.isEmpty(transId)) {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
		} else {
			// dialogFlag is handed to HttpRequestManager unchanged; this class never reads it.
			HttpRequestManager.getInstance(context).post(transId,
					dialogFlag, requestDataMap,
					new HttpRequestManager.RequestCallback2() {
						@Override
						public void onSuccess(Object result) {
							validateReturnCode(context, transId, result,
									successback, failureback, dialog);
						}


						@Override
						public void onError(Object error) {
							if (dialog != null && dialog.isShowing()) {
								dialog.cancel();
							}
							if (error != null) {
								LogUtil.d("", "错误,接口: " + transId + " 错误信息: "
										+ error.toString());
								if (isShowNetworkErrorDialog) {
									// This local shadows the dialog parameter, so the button's
									// cancel() closes the hint dialog, not the caller's.
									final MaterialDialog dialog = HintDialogUtil
											.createDialog(
													context,
													"无法连接到服务器,请确保您的网络正常");
									dialog.btnNum(1).btnText(new String[]{"确定"});
									dialog.setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
										@Override
										public void onBtnClick() {
											dialog.cancel();
										}
									}});

									dialog.show();
									// GrowingIO 对弹窗显示的埋点
									boolean tracked = false;
									// Each check pairs the dialog's show() with one candidate
									// platform type; tracked stops the chain at the first match,
									// so at most one tracking call runs.
									if (VdsAgent.isRightClass("com/flyco/dialog/widget/MaterialDialog", "show", "()V",
											"android/app/Dialog")) {
										VdsAgent.showDialog((Dialog) dialog);
										tracked = true;
									}
									if (!tracked && VdsAgent.isRightClass("com/flyco/dialog/widget/MaterialDialog", "show", "()V",
											"android/widget/Toast")) {
										VdsAgent.showToast((Toast) (Object) dialog);
										tracked = true;
									}
									if (!tracked && VdsAgent.isRightClass("com/flyco/dialog/widget/MaterialDialog", "show", "()V",
											"android/app/TimePickerDialog")) {
										VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
										tracked = true;
									}
									if (!tracked && VdsAgent.isRightClass("com/flyco/dialog/widget/MaterialDialog", "show", "()V",
											"android/widget/PopupMenu")) {
										VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
									}
								}
							}

						}

					});
		}

	}

	private static void validateReturnCode(final Context context, String transId,
										   final Object response, final TransactionCallback successback,
										   final TransactionCallback failback, final Dialog dialog) {
		// Parsing, callbacks and dialog calls all run on handler's thread, not inside the request
		// callback.
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (response != null) {
						// Parses the result's toString(); malformed text throws into the catch
						// below.
						JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.toString());
						// A missing or empty _RejCode goes to the generic unknown-error branch.
						if (jsonObject.has("_RejCode") && !TextUtils.isEmpty(jsonObject.optString("_RejCode"))) {
							// 交易成功
							if ("000000".equals(jsonObject.optString("_RejCode"))) {
								if (successback != null) {
									// The callback runs before dismiss(), so if it throws, the
									// catch below dismisses the dialog and shows the generic error
									// instead.
									successback.execute(jsonObject);
								}
								if (dialog != null) {
									dialog.dismiss();
								}
							} else if ("888888".equals(jsonObject.optString("_RejCode"))) {
								if (dialog != null) {
									dialog.dismiss();
								}
								// Uses the server's jsonError text; neither callback runs for this
								// code.
								HintDialogUtil.showCommonLogoutDialog(context, jsonObject.optString("jsonError"));
							} else {
								if (failback != null) {
									// A supplied failure callback replaces the default error
									// dialog, so it must show any message itself.
									failback.execute(jsonObject);
								} else {
									HintDialogUtil.showCommonErrorDialog(context, jsonObject.optString("jsonError"));
								}
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						} else {
							if (dialog != null) {
								dialog.dismiss();
							}
							LogUtil.d("", "报文异常,提示未知错误");
							HintDialogUtil.showCommonErrorDialog(context, "未知错误");
						}
					} else {
						if (dialog != null) {
							dialog.dismiss();
						}
						LogUtil.d("", "报文异常,提示未知错误");
						HintDialogUtil.showCommonErrorDialog(context, "未知错误");
					}
				} catch (Exception e) {
					// Parse errors and exceptions from either callback all end here as the same
					// generic error.
					LogUtil.e("交易异常,提示未知错误", e.toString());
					if (dialog != null) {
						dialog.dismiss();
					}
					HintDialogUtil.showCommonErrorDialog(context, "未知错误");
				}
			}

		});
	}

}
