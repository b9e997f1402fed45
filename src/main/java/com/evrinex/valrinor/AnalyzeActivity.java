package com.evrinex.valrinor;

import android.app.Activity;
import android.content.Intent;

import com.valrinor.talvario.designing.DocumentBackgroundActivity;

/**
 * The screen that finds the corners of the room on a photo before designing on it. Only its start
 * is built so far; the analysis itself (AnalyzeActivity$1..$5, AnalyzeSceneRenderer) is not.
 */
public class AnalyzeActivity extends DocumentBackgroundActivity {

	/**
	 * Opens the analysis of the photo saved at backgroundPath; source says where it came from
	 * ("gallery", "camera").
	 */
	public static void start(Activity activity, String backgroundPath, String source) {
		Intent intent = new Intent(activity, AnalyzeActivity.class);
		intent.putExtra("document_background", backgroundPath);
		intent.putExtra("source", source);
		activity.startActivityForResult(intent, 0);
	}
}
