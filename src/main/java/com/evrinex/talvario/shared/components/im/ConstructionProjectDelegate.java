/*
 * Implements the chat workflow hooks for construction projects: fetching project details, opening
 * the project page or the member contact list from chat-room buttons, and an add-observer flow.
 * The observer flow starts in addObserverRole, which stores the context, project ID and callback
 * in fields, then shows a lazily built dialog whose phone field gates the invite button. Pressing
 * that button calls inviteObserver, which posts the number with the stored project ID. The cached
 * dialog and its field are dropped after every reply, so each new attempt builds them fresh, and a
 * failure prompt reopens the flow with the same arguments.
 */
package com.evrinex.talvario.shared.components.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;

import com.evrinex.talvario.shared.components.common.network.ConstructionHttpManager;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.ToastUtils;
import com.evrinex.talvario.shared.components.im.activity.ChatRoomActivity;
import com.evrinex.talvario.shared.components.im.activity.ContactListActivity;
import com.evrinex.talvario.shared.components.im.datamodel.MPChatCommandInfo;
import com.evrinex.talvario.shared.components.nodeprocess.ui.activity.ProjectDetailsActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.net.HttpURLConnection;

public class ConstructionProjectDelegate implements IWorkflowDelegate {
	private String projectID;

	/**
	 * The phone field and its dialog are cached together and reset to null after each invite
	 * reply, so the next addObserverRole builds both again with an empty field.
	 */
	private EditText textView;

	private AlertDialog alertDialog;

	@Override
	public void getProjectInfo(String assetId, String memberId, IRequestCallback callback) {
		Bundle bundle = new Bundle();
		// The asset ID is sent as the project ID under "pid", and task_data is set to true on
		// every request.
		bundle.putString("pid",
				assetId);
		bundle.putBoolean("task_data", true);
		ConstructionHttpManager.getInstance().getProjectDetails(bundle,
				"project_details", callback);
	}

	@Override
	public void onCommandCellClicked(Context context, MPChatCommandInfo command_item, String mThreadId) {

	}

	@Override
	public int getImageForProjectInfo(String OrderDetailsInfo,
			boolean ifIsDesiner) {
		return 0;
	}

	@Override
	public String getTextForProjectInfo(String OrderDetailsInfo,
			boolean ifIsDesiner) {
		return "";
	}

	@Override
	public void onChatRoomSupplementryButtonClicked(Context context, String projectID, String reserveID, String itemsString) {
		final Intent jumpIntent = new Intent();
		// Builds whose package name contains "enterprise" open the shared ProjectDetailsActivity;
		// any other package opens the consumer detail screen by class name, which also receives
		// the ID as "projectNum".
		if (BaseApplication.getInstance().getPackageName().contains("enterprise")){
			jumpIntent.setClass(context,
					ProjectDetailsActivity.class);
		}else{
			// The project's page is the construction-project detail, read by number.
			jumpIntent.setClassName(context,
					"com.evrinex.talvario.consumer.common.construction.ui.ConstructionProjectDetailActivity");
			jumpIntent.putExtra("projectNum", projectID);
		}
		// Both branches pass the ID and the items string as project_id and project_name.
		jumpIntent.putExtra("project_id", projectID);
		jumpIntent.putExtra("project_name", itemsString);
		context.startActivity(jumpIntent);
	}

	@Override
	public void onChatRoomWorkflowButtonClicked(Context context,
			int wk_cur_sub_node_idi, String projectID, String reserveID,
			String ProjectName, String designerID, String hs_uid,
			String customerID, boolean ifIsDesiner) {
		Intent intent = new Intent(context, ContactListActivity.class);
		// The cast requires the caller to be a ChatRoomActivity; its member contacts become the
		// "contacts" extra that ContactListActivity filters.
		intent.putExtra("contacts", ((ChatRoomActivity)context).getMemberContactInfos().getContacts());
		context.startActivity(intent);
	}

	@Override
	public void getCloudFilesAsync(final String X_Token, String projectID,
			String memberID, final IRequestCallback callback) {
	}

	@Override
	public boolean shouldShowIssueTrackingButton() {
		return true;
	}


	private ProgressDialog progressDialog;
	private IRequestCallback mCallback;
	private Context mContext;
	/**
	 * Needs mContext, which addObserverRole sets before getAlertDialog calls here.
	 */
	public EditText getTextView(){
		if(textView == null){
			textView = new EditText(mContext);
			textView.setHint("请输入手机号");
			textView.setInputType(InputType.TYPE_CLASS_PHONE);
			// The length filter caps input at 11 characters, the only length that can enable the
			// invite button.
			textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			textView.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// The invite button is enabled only for exactly 11 characters starting with
					// '1'. An 11-character entry starting with '2' disables it and shows an error
					// message, and any other length disables it and clears the message.
					if(s.length() == 11) {
						if(s.charAt(0)=='1'){
							alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
						}
						else {
							alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
							alertDialog.setMessage("请输入正确手机号");
						}
					}
					else {
						alertDialog.setMessage(null);
						alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
		return textView;
	}

	public AlertDialog getAlertDialog(){
		if(alertDialog == null){
			// The empty initial message keeps the dialog's message area in place, so the text
			// watcher's later setMessage calls have somewhere to show.
			alertDialog = new AlertDialog.Builder(mContext).setTitle("添加观察者")
					.setMessage("")
					.setView(getTextView())
					.setPositiveButton("邀请", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Reads the field at click time and passes on the callback stored by
							// addObserverRole.
							String numbers = textView.getText().toString();
							inviteObserver(numbers,mCallback);
						}
					})
					.setNegativeButton("取消",null)
					.create();
		}
		return alertDialog;
	}


	@Override
	public void addObserverRole(Context context, String projectId,final IRequestCallback callback) {
		// Stored for use by the dialog builders, inviteObserver and the retry prompts.
		mContext = context;
		projectID = projectId;
		mCallback = callback;
		// A new progress dialog is made per call; inviteObserver shows it and each reply handler
		// dismisses it.
		progressDialog = DialogHelper.getProgressDialog(mContext);
		AlertDialog alert = getAlertDialog();
		// Asks for the soft keyboard to open with the dialog so the phone field can be typed into
		// at once.
		alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		alert.show();
	}

	public void inviteObserver(String numbers,final IRequestCallback callback) {
		progressDialog.show();
		// Every reply handler clears the cached field and dialog and dismisses the progress dialog
		// before reporting.
		ConstructionHttpManager.getInstance().inviteObserver("inviteObserver",projectID,numbers, new IRequestCallback() {
			@Override
			public void onSuccessful(NetworkOKResult networkOKResult) {
				progressDialog.dismiss();
                textView = null;
                alertDialog = null;
				// The cast requires mContext to be an Activity; the outer callback then receives
				// null rather than the server result.
				ToastUtils.showLong((Activity)mContext,"添加观察者成功");
				callback.onSuccessful(null);
			}

			@Override
			public void onFailure(String errorMessage, int errCode) {
                textView = null;
                alertDialog = null;
				progressDialog.dismiss();
				String msg;
				// Status codes map to messages: 406 means the user was already added, 403 means
				// the user's role can't be an observer, 404 means no such user, and anything else
				// gets a generic network error.
				switch (errCode) {
					case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
						msg = "用户已存在，无需添加!";
						break;

					case HttpURLConnection.HTTP_FORBIDDEN:
						msg = "无法添加此用户：观察者必须为 消费者 或 设计师!";
						break;

					case HttpURLConnection.HTTP_NOT_FOUND:
						msg = "用户不存在，请确认后重试!";
						break;

					default:
						msg = "网络错误，请稍后重试!";
				}
				AlertDialog alert = new AlertDialog.Builder(mContext).setTitle("提示")
						.setMessage(msg)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Confirming reopens the add-observer dialog with the same
								// context, project and callback, built fresh because both cached
								// views were cleared.
								addObserverRole(mContext,projectID,callback);
							}
						})
						.create();
				alert.show();
			}

			@Override
			public void onNetworkError(String errorMessage, int errCode) {
                textView = null;
                alertDialog = null;
				progressDialog.dismiss();
				String msg;
				// Same code-to-message mapping and retry prompt as onFailure.
				switch (errCode) {
					case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
						msg = "用户已存在，无需添加!";
						break;

					case HttpURLConnection.HTTP_FORBIDDEN:
						msg = "无法添加此用户：观察者必须为 消费者 或 设计师!";
						break;

					case HttpURLConnection.HTTP_NOT_FOUND:
						msg = "用户不存在，请确认后重试!";
						break;
					default:
						msg = "网络错误，请稍后重试!";
				}
				AlertDialog alert = new AlertDialog.Builder(mContext).setTitle("提示")
						.setMessage(msg)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								addObserverRole(mContext,projectID,callback);
							}
						})
						.create();
				alert.show();
			}
		} );
	}
}
