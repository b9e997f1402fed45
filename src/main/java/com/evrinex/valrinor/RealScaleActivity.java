package com.evrinex.valrinor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evrinex.valrinor.util.AppCache;
import com.threed.jpct.SimpleVector;
import com.valrinor.talvario.designing.DocumentBackgroundActivity;

/**
 * Sets the real size of the analysed room: the height of its back wall in centimetres gives the
 * scene's scale (scene units per centimetre), so products are placed at their true size.
 */
public class RealScaleActivity extends DocumentBackgroundActivity {

	public static void start(Activity activity, String backgroundPath, boolean editMode) {
		Intent intent = new Intent(activity, RealScaleActivity.class);
		intent.putExtra("document_background", backgroundPath);
		intent.putExtra("editMode", editMode);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (backgroundBitmap == null) {
			return;
		}
		setContentView(R.layout.real_scale_activity);
		((ImageView) findViewById(R.id.realScaleBackground)).setImageBitmap(backgroundBitmap);
		findViewById(R.id.realScaleDoneBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyHeight(((EditText) findViewById(R.id.realScaleHeight)).getText().toString());
			}
		});
	}

	/** Scale from the wall height given, when there is one and the outline has points. */
	void applyHeight(String text) {
		SimpleVector[] points = AppCache.getScalePoints();
		float height;
		try {
			height = Float.parseFloat(text.trim());
		} catch (NumberFormatException e) {
			return;
		}
		if (height > 0 && points != null && points[0] != null && points[3] != null) {
			float wallHeight = points[0].distance(points[3]);
			if (wallHeight > 0) {
				AppCache.setSceneScale(wallHeight / height);
				AppCache.initialSceneScale = AppCache.getSceneScale();
				setResult(RESULT_OK);
			}
		}
		finish();
	}
}
