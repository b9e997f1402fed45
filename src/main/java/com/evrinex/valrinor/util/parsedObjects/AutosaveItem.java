/*
 * Represents a locally stored autosaved design as an Item and reopens it for editing. The
 * constructor fills the inherited fields from local paths and, when asked, from the signed-in
 * profile, and stamps the title with the current time. redesignAutosaveDesign takes a server JSON
 * reply and stops with a message or an update prompt when the design is missing or its version is
 * incompatible. Otherwise it copies content, images and mask into this item, loads the second
 * image from app-private storage as a bitmap and hands everything to AppUtils.startRedesign. Every
 * failure path dismisses the shared progress dialog.
 */
package com.evrinex.valrinor.util.parsedObjects;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.ServerApi;
import com.evrinex.valrinor.util.UiUtils;
import com.evrinex.valrinor.util.AppUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.FileInputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class AutosaveItem extends Item implements Serializable {

	private static final long serialVersionUID = 46547647L;

	private long date = 0;
	private boolean isNewAutosave = true;

	private String designStreamSource = null;

	private String maskPath = null;

	/**
	 * Type is fixed to "1", status to -1 and pro to off, and the item is flagged local.
	 */
	public AutosaveItem(String itemID, long date, boolean isNew, String designStreamSource, String backgroundPath, String maskPath, String description,
						boolean isUserLoggedIn, String itemTitle) {
		mItemID = itemID;
		mItemType = "1";
		this.date = date;
		isNewAutosave = isNew;
		this.designStreamSource = designStreamSource;
		mImageUrl = backgroundPath;
		this.maskPath = maskPath;
		mIsPro = false;
		mStatus = -1;
		// The background path is added three times so that getUrl, which returns index 2 only for
		// a three-entry list, yields it, and index 1, read in redesignAutosaveDesign, also points
		// to it.
		mAllImages.add(backgroundPath);
		mAllImages.add(backgroundPath);
		mAllImages.add(backgroundPath);
		setLocal(true);

		DateFormat currentTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		// For "Kitchen" the title is the formatted current time plus " - Kitchen"; null or ""
		// leaves just the time, and the date field is not used.
		if (itemTitle != null && !"".equals(itemTitle))
			itemTitle = " - " + itemTitle;

		itemTitle = itemTitle == null ? "" : itemTitle;
		mTitle = currentTime.format(Calendar.getInstance().getTime()) + itemTitle;

		mDescription = description;
		// Author, user ID and avatar come from the current profile only when the caller says the
		// user is logged in; otherwise they stay null.
		if (isUserLoggedIn) {
			HSProfileData hsPrD = AccountManager2.getInstance().getProfile();
            mAuthor = hsPrD.getFullName();
            mUserID = hsPrD.getUserId();
            mAvatar = hsPrD.getAvatarUrl();
		}
	}

	/**
	 * @return the date
	 */
	public long getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(long date) {
		this.date = date;
	}

	/**
	 * @return the isNewAutosave
	 */
	public boolean isNewAutosave() {
		return isNewAutosave;
	}

	/**
	 * @param isNewAutosave
	 *            the isNewAutosave to set
	 */
	public void setNewAutosave(boolean isNewAutosave) {
		this.isNewAutosave = isNewAutosave;
	}

	/**
	 * @return the designStreamSource
	 */
	public String getDesignStreamSource() {
		return designStreamSource;
	}

	/**
	 * @param designStreamSource
	 *            the designStreamSource to set
	 */
	public void setDesignStreamSource(String designStreamSource) {
		this.designStreamSource = designStreamSource;
	}

	/**
	 * @return the maskPath
	 */
	public String getMaskPath() {
		return maskPath;
	}

	/**
	 * @param maskPath
	 *            the maskPath to set
	 */
	public void setMaskPath(String maskPath) {
		this.maskPath = maskPath;
	}

	public void redesignAutosaveDesign(String html, final ServerApi serverApiManager) {

		try {
			JSONObject metadataJSON = NBSJSONObjectInstrumentation.init(html);
			// Error code "124" means the design is missing; the progress dialog is closed before
			// the message is shown.
			if (AppUtils.getJsonString(metadataJSON, "er").equals("124")) {
				ServerApi.getInstance().dismissProgressDialog();
				UiUtils.showMessage(R.string.design_not_found, AppConfig2.getCurrentActivity(), false);
			} else {
				try {
					// The version comes from the JSON text stored under "mContent" and is checked
					// against the running app's version.
					String contentJSON = metadataJSON.getString("mContent");
					JSONObject contentDataJSON = NBSJSONObjectInstrumentation.init(contentJSON);
					String version = contentDataJSON.getString("version");
					if (!AppUtils.isVersionCompatible(version, AppConfig2.getInstance().version)) {
						final Activity activity = AppConfig2.getCurrentActivity();
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
						dialogBuilder.setMessage(R.string.redesign_need_update);
						dialogBuilder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(DialogInterface dialog, int which) {
								VdsAgent.onClick(this, dialog, which);
								AppUtils.openAppUpdate(AppConfig2.getCurrentActivity());
								dialog.dismiss();
							}
						});
						dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(DialogInterface dialog, int which) {
								VdsAgent.onClick(this, dialog, which);
								dialog.dismiss();
							}
						});
						dialogBuilder.create();
						AlertDialog dialog = dialogBuilder.show();
						if (VdsAgent.isRightClass("android/app/AlertDialog$Builder", "show",
								"()Landroid/app/AlertDialog;", "android/app/AlertDialog$Builder")) {
							VdsAgent.showAlertDialogBuilder(dialogBuilder, dialog);
						}
						// The method returns after the prompt, so the redesign never starts on
						// this path.
						ServerApi.getInstance().dismissProgressDialog();
						return;
					}
				}catch (Exception e){
					UiUtils.handleException(AppConfig2.getCurrentActivity(), e);
					ServerApi.getInstance().dismissProgressDialog();
					return;
				}
				// The value is discarded; the call only throws when "er" is absent or not numeric,
				// which reaches the outer catch.
				metadataJSON.getInt("er");
				String contentJSON = metadataJSON.getString("content");
				setContent(contentJSON);
				String rtJSON = AppUtils.getJsonString(metadataJSON, "rt");
				// A literal "null" for "rt" is passed on as an empty string.
				if (rtJSON != null && rtJSON.equals("null"))
					rtJSON = "";
				ArrayList<String> imagesJSON = new ArrayList<String>();
				JSONArray imagesArray = metadataJSON.getJSONArray("images");
				for (int i = 0; i < imagesArray.length(); i++) {
					// Each entry is cast to String, so a non-string entry throws into the outer
					// catch.
					if (imagesArray.get(i) != null)
						imagesJSON.add((String) imagesArray.get(i));
				}
				
				String maskPathJSON = AppUtils.getJsonString(metadataJSON, "mask");
				// Empty and literal "null" masks both become null, the single no-mask value passed
				// on.
				if  (maskPathJSON != null && (maskPathJSON.equals("") || maskPathJSON.equals("null")))
					maskPathJSON = null;

				// The server's list replaces the three background copies set in the constructor.
				setImages(imagesJSON);
				// Index 1 is opened as a file name in app-private storage; fewer than two images
				// throws into the outer catch.
				FileInputStream fis = AppConfig2.appContext.openFileInput(getImages().get(1));
				Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeStream(fis);
				fis.close();
				AppUtils.startRedesign(bmp, AppConfig2.getCurrentActivity(), contentJSON, "autosave source tool", getItemID(), getTitle(), getDescription(), rtJSON, maskPathJSON, "",
						false, getDesignStreamSource(), false, "false");

			}
		} catch (Exception e) {
			UiUtils.handleException(AppConfig2.getCurrentActivity(), e);
			ServerApi.getInstance().dismissProgressDialog();
		}

	}

}
