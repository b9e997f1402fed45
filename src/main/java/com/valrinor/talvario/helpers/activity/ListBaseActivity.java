/*
 * ListActivity base that hands orientation, the content-view id and full screen to
 * ActivityHandler, and sends saved item counters and activity results to ActivityResultHelper. It
 * stores itself in AppConfig2.currentActivity on create and on resume, and clears the views under
 * android.R.id.content when destroyed. Subclasses override isForceLandscapeMode and
 * isFullScreenModeSupport; both are read during onCreate, so they must not rely on fields set
 * later.
 */
package com.valrinor.talvario.helpers.activity;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.evrinex.valrinor.util.ActivityResultHelper;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.UiUtils;

@SuppressLint("Registered")
public class ListBaseActivity extends ListActivity{

	public int selectedIndex = -1;
	private ActivityHandler mHandler = new ActivityHandler();
	
	public ListBaseActivity() {
		super();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any setContentView call, because attachContentView reads the id and
        // full-screen flag set here.
        mHandler.initActivity(this, savedInstanceState, isForceLandscapeMode(), isFullScreenModeSupport());
        AppConfig2.currentActivity = this;
        ActivityResultHelper.restoreItemCounters(savedInstanceState, this);
        // When fullscreen is supported, the window fullscreen flag is set after initActivity,
        // on top of the view flags the handler applies.
        if (isFullScreenModeSupport()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    
    @Override
    public void setContentView(int layoutResID) {
    	// Inflating with a null root and sending the result to the View overload makes sure the
    	// handler attaches every content view.
    	setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        mHandler.attachContentView(this, contentView);
    }
    
    public View getContentView() {
        return mHandler.getContentView();
    }
    
    protected boolean isForceLandscapeMode() {
        return false;
    }

    /**
     * Override this method to disable full screen mode.
     *
     * @return true is full screen mode is required, false otherwise.
     */
    protected boolean isFullScreenModeSupport() {
        return true;
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on resume so the field points back to this screen after another activity had
		// replaced it.
		AppConfig2.currentActivity = this;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Runs after super.onDestroy and releases the views under the window's content root.
		UiUtils.ViewCleaner.clearActivityViews(this, android.R.id.content);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called, so every result, whatever its request code, is handled by the
        // helper with a null second argument.
        ActivityResultHelper.handleActivityResult(this, null, requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ActivityResultHelper.saveItemCounters(outState, this);
    }

    public void enterFullScreen() {
        mHandler.enterFullScreen(this);
    }

    public void exitFullScreen() {
    	mHandler.exitFullScreen(this);
    }

}
