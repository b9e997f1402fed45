package com.evrinex.valrinor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.BitmapItem;
import com.evrinex.valrinor.util.UiUtils;
import com.valrinor.talvario.helpers.activity.FullScreenActivity;

/**
 * The camera way into a new design (NewDesignDialog, NewDesignWithArDialog): the device's camera
 * app takes the photo of the room, which becomes the new design's background. The screen then
 * answers 22, on which ActivityResultHelper opens the design tool (source "camera"); without a
 * photo it answers RESULT_CANCELED and the caller stays as it was.
 */
public class CameraActivity extends FullScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View screen = new View(this);
		screen.setBackgroundColor(Color.BLACK);
		setContentView(screen);
		// Brought back after the system closed it, the screen is still waiting for the camera app.
		if (savedInstanceState == null) {
			try {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
			} catch (ActivityNotFoundException e) {
				UiUtils.showToastFromResource(R.string.no_camera, this, false);
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Asked without EXTRA_OUTPUT, the camera app hands the photo back in the "data" extra.
		Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
				? (Bitmap) data.getExtras().get("data") : null;
		if (photo != null) {
			AppCache.reset();
			AppCache.setBackgroundImage(new BitmapItem(photo));
			setResult(22);
		}
		finish();
	}
}
