package com.evrinex.valrinor.util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.evrinex.valrinor.AnalyzeActivity;
import com.evrinex.valrinor.HomeActivity;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.SplashScreenActivity;
import com.evrinex.valrinor.listeners.ResultListener;
import com.valrinor.sdk.download.ModelDownloader;
import com.valrinor.talvario.accounts.profile.ProfilePageActivity;
import com.valrinor.talvario.community.CommunityActivity;
import com.valrinor.talvario.designing.ToolActivity;
import com.valrinor.talvario.helpers.ui.ActivityUtils;

import java.io.InputStream;

public class ActivityResultHelper {

	/**
	 * Clears any activities stacked above an existing HomeActivity in the task, then finishes the
	 * caller too, so back does not return to it.
	 */
	public static void openHome(Activity activity, boolean fromBackPressed) {
		Intent intent = new Intent(activity, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Opens the Home Activity
	 * @param activity Activity to open it from
	 */
	public static void openHomeDefault(Activity activity) {
		openHome(activity, false);
	}

	/**
	 * Handles the result of an activity. Using the resultCode does an action
	 * @param activity Activity to handle the results
	 * @param actionBar Action Bar
	 * @param actionCode The action that was performed by the activity
	 * @param resultCode The result of the action performed by the activity (ok, cancel, etc)
	 * @param intent Result from activity
	 */
	public static void handleActivityResult(Activity activity, ActionBar actionBar, int actionCode, int resultCode,
			Intent intent) {
		
		// The switch is on the result code. The request code (actionCode) is only consulted for
		// RESULT_OK. The other cases are app-defined result codes.
		switch (resultCode) {
			case Activity.RESULT_OK:{
				// Only request codes 55 and 66 load an image. Any other request returning
				// RESULT_OK is ignored.
				if (actionCode == 55){ //Background Picture From Gallery
					loadSelectedImage(activity, actionCode, intent);
				} else if (actionCode == 66) { //Profile Picture From Gallery
					loadSelectedImage(activity, actionCode, intent);
				}
				break;}
			case 33:{
				openHomeDefault(activity);
				break;}
			case 22:{
				//Camera Button
				if (activity instanceof ToolActivity){
					activity.finish();
				}
				Intent intent2 = new Intent(activity, ToolActivity.class);
				// Cleared so the new tool session starts without the previous design.
				AppCache.currentDesign = null;
				
				intent2.putExtra("source", "camera");
				activity.startActivityForResult(intent2, 0);
				break;}
			case 55:{
				activity.finish();
				break;}
			// On the splash screen, 991 restarts the splash. Every other activity falls through
			// into the 99 case with resultCode still 991.
			case 991:{
				if (activity instanceof SplashScreenActivity){
					activity.startActivity(new Intent(activity, SplashScreenActivity.class));
					activity.finish();
					break;
				}
				// any other activity is handled like 99
			}
			case 99:{
				if (activity instanceof CommunityActivity){
					// Distinguishes a real 99 from a 991 that fell through.
					if (resultCode == 99){
						activity.startActivity(new Intent(activity, HomeActivity.class));
					}else{
						activity.startActivity(new Intent(activity, SplashScreenActivity.class));
					}
					
					activity.finish();
				}else{
					// Passes the same code to the caller and closes, so the code keeps bubbling
					// down the back stack until an activity handles it.
					activity.setResult(resultCode);
					activity.finish();
				}			
				break;}
			case 88:{
				// Shows only a toast. The activity stays open.
				UiUtils.showToastFromResource(R.string.error_loading_page, activity, false);
				break;}
			
		}
	}

	/**
	 * Gets the selected image, 
	 * converts it to bitmap and adds it as a background. 
	 * takes into consideration loading from a web image, from the gallery, or from other applications
	 * Used by the action codes of the profile picture (66) and the background image (55) from the gallery
	 * @param activity Activity requesting the action from result
	 * @param actionCode Action code of what action was performed 
	 * @param intent Activity information
	 */
	@SuppressWarnings("resource")
	private static void loadSelectedImage(final Activity activity, final int actionCode, Intent intent) {
		InputStream imageStream = null;
		
		try {
			// Cache is reset before anything is decoded. This also happens when loading later
			// fails.
			AppCache.reset();
			final Uri uri = intent.getData();
			// Content URIs can have no file path. In that case the content resolver stream is
			// tried. If that fails, the stream stays null and the web-loading branch is taken.
			String path = AppUtils.getFilePathFromUri(uri, activity);

			if (path == null || path.equals("")) {
				try {
					imageStream = activity.getContentResolver().openInputStream(uri);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			Point screenSize = ActivityUtils.getDisplaySize(activity);
			final int minDimen = Math.min(screenSize.x, screenSize.y);
			final int maxDimen = Math.max(screenSize.x, screenSize.y);

			final BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass reads only the image dimensions, to choose a sample size before
			// allocating pixels.
			options.inJustDecodeBounds = true;

			// Local branch: an open stream, or a non-empty path not starting with "http".
			// Everything else, including a failed stream open, goes through the web loader using
			// the URI string.
			if (imageStream != null || (path != null && !path.equals("") && !path.startsWith("http"))) {

				byte[] bm = null;
				if (imageStream != null) {
					// The stream is read into bytes because it cannot be read twice. Both decode
					// passes use the same array.
					bm = AppUtils.readStreamToBytes(imageStream);
					BitmapUtils.decodeByteArray(bm, options);
					try {
						imageStream.close();
					} catch (Exception e) {
					}
				} else {
					BitmapUtils.decodeFile(path, options);
				}

				// Sample size is chosen against the screen's long and short sides, whatever the
				// orientation.
				options.inSampleSize = BitmapUtils.calculateInSampleSize(options, maxDimen, minDimen);

				// Decode bitmap with inSampleSize set
				AppCache.setScale(1.0f);
				AppCache.initialScale = AppCache.getScale();
				// Second pass decodes the pixels at the chosen sample size.
				options.inJustDecodeBounds = false;

				Bitmap bitmap = null;
				if (bm != null) {
					// A decode exception leaves bitmap null, so applySelectedBitmap shows the
					// error toast.
					try {
						bitmap = BitmapUtils.decodeByteArray(bm, options);
					} catch (Exception e) {

					}
				} else {

					bitmap = BitmapUtils.decodeFile(path, options);
				}

				applySelectedBitmap(activity, bitmap, actionCode);

			} else { // load web image
				
				// Dismissed in the listener callback once loading finishes.
				ServerApi.getInstance().showProgressDialog(activity);

				final ImageView imgView = new ImageView(activity);
				final ImageLoader2 mIL = new ImageLoader2(activity);
				mIL.mode = 1;
				mIL.listener = new ResultListener() {

					@Override
					public void onResult(final ImageLoader2 loaderStatus, String tag) {
						ServerApi.getInstance().dismissProgressDialog();

						try {
							// A null drawable or a non-BitmapDrawable throws here and is reported
							// with the error toast.
							final Bitmap bitmap = (Bitmap) ((BitmapDrawable) imgView.getDrawable()).getBitmap();
							applySelectedBitmap(activity, bitmap, actionCode);
						} catch (Exception e) {
							e.printStackTrace();
							UiUtils.showToastFromResource(R.string.error_loading_selected_image, activity ,false);
						}
					}
				};
				mIL.load(uri.toString(), imgView, 0, 0,
						false);
			}

		} catch (Exception e) {
			e.printStackTrace();
			ServerApi.getInstance().dismissProgressDialog();
			UiUtils.showToastFromResource(R.string.error_loading_selected_image, activity ,false);
		} finally {
			// Covers exceptions thrown before the earlier close. A second close is caught and only
			// logged.
			if (imageStream != null) {
				try {
					imageStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sets the given bitmap to the screen of activity by the actionCode specified
	 * @param activity Activity
	 * @param bitmap The picture
	 * @param actionCode Action performed
	 */
	private static void applySelectedBitmap(Activity activity, Bitmap bitmap, int actionCode) {
		// A null bitmap always shows the error toast and changes nothing else.
		if (bitmap == null){
			UiUtils.showToastFromResource(R.string.error_loading_selected_image, activity ,false);
		}else{			
			// Background: the bitmap is cached, saved as "documentBackground.jpg", and handed to
			// AnalyzeActivity with source "gallery". The current design is cleared afterwards.
			if (actionCode == 55) {
				// BACKGROUND_IMAGE_FROM_GALLERY
				AppCache.setBackgroundImage(new BitmapItem(bitmap));

				if (activity instanceof ToolActivity)
					activity.finish();

				AnalyzeActivity.start(activity, ModelDownloader.saveBitmap(activity, bitmap,
						"documentBackground.jpg"), "gallery");

				AppCache.currentDesign = null;
			} else if (actionCode == 66){
				// The profile picture is applied only when the caller is a ProfilePageActivity.
				// Otherwise the bitmap is dropped.
				if (activity instanceof ProfilePageActivity){
					((ProfilePageActivity) activity).setProfilePicture(bitmap);
				}
			} 
		}
	}

	/**
	 * Saves the number of items to the bundle
	 * @param bundle bundle of activity
	 * @param activity Activity being saved
	 */
	public static void saveItemCounters(Bundle bundle, Activity activity) {
		bundle.putInt("itemsCounter", ItemCache.getInstance().itemsCounter);
		bundle.putInt("totalNumberOfItems", ItemCache.getInstance().totalNumberOfItems);
	}
	
	/**
	 * Restores the item counters to the activity
	 * @param bundle saved bundle, may be null
	 * @param activity Activity being restored
	 */
	public static void restoreItemCounters(Bundle bundle, Activity activity){
		// A null bundle means a fresh start, so nothing is restored.
		if (bundle != null) {
			// The config is loaded before the counters are restored. Missing keys restore as 0.
			if(AppConfig2.config == null) {
				AppConfig2.getInstance().load(activity);
    		}
			
			ItemCache.getInstance().itemsCounter = bundle.getInt("itemsCounter") ;
			ItemCache.getInstance().totalNumberOfItems = bundle.getInt("totalNumberOfItems");
		}
	}
}
