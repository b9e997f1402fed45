package com.valrinor.talvario.helpers.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Support immersive mode full screen
 */
@SuppressLint("Registered")
public class FullScreenActivity extends Activity {

    private ActivityHandler mActivityHandler = new ActivityHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate but before any setContentView, so orientation and the
        // view id are ready when content is attached.
        mActivityHandler.initActivity(this, savedInstanceState, isForceLandscapeMode(), isFullScreenModeSupport());
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root's layout params. Routing through the View
        // overload lets the handler tag every layout the same way.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        // The view is attached to the window first, then given its id and full screen flags.
        mActivityHandler.attachContentView(this, contentView);
    }

    public View getContentView() {
        return mActivityHandler.getContentView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The handler saves the id given to the content view on attach.
        mActivityHandler.saveState(outState);
    }

    public void exitFullScreenMode() {
        mActivityHandler.enterFullScreen(this);
    }

    public void restoreFullScreenMode() {
        mActivityHandler.exitFullScreen(this);
    }

    /**
     * Override this method to change the activity orientation.
     *
     * @return true if landscape orientation is required, false for portrait
     */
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
}
