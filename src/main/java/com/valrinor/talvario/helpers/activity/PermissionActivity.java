/*
 * FragmentActivity base with the same ActivityHandler setup, full-screen window flag and
 * item-counter save and restore as ListBaseActivity. It also tracks whether it is resumed and
 * reacts to the storage permission request. When request code 2 comes back with both
 * external-storage permissions denied, it shows a dialog; that dialog offers a path to the app's
 * system settings only when Android would no longer show a rationale.
 */
package com.valrinor.talvario.helpers.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ar.PermissionHelper;
import com.evrinex.valrinor.util.ActivityResultHelper;

@SuppressLint("Registered")
public class PermissionActivity extends FragmentActivity {
    private ActivityHandler mHandler = new ActivityHandler();
    /**
     * True only between onResume and onPause.
     */
    public boolean mResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler.initActivity(this, savedInstanceState, isForceLandscapeMode(), isFullScreenModeSupport());
        if (isFullScreenModeSupport()) {
            // The window-level full-screen flag is set after initActivity, in addition to the view
            // flags the handler applies on attach.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActivityResultHelper.restoreItemCounters(savedInstanceState, this);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        mHandler.attachContentView(this, contentView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ActivityResultHelper.saveItemCounters(outState, this);
    }

    public View getContentView() {
        return mHandler.getContentView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All results go to the helper, and super is not called.
        ActivityResultHelper.handleActivityResult(this, null, requestCode, resultCode, data);
    }

    public void enterFullScreen() {
        mHandler.enterFullScreen(this);
    }

    public void exitFullScreen() {
        mHandler.exitFullScreen(this);
    }

    /**
     * Override this method to disable full screen mode.
     *
     * @return true is full screen mode is required, false otherwise.
     */
    protected boolean isFullScreenModeSupport() {
        return true;
    }

    protected boolean isForceLandscapeMode() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Android returns empty result arrays when the permission request was interrupted, so
        // nothing is done then.
        if (grantResults.length > 0) {
            // Only request code 2 is handled; any other code is ignored.
            switch (requestCode) {
                // storage permission request
                case 2:
                    // The dialog appears only when both are denied; for example, write denied but
                    // read granted shows nothing.
                    if (!PermissionHelper.isGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            !PermissionHelper.isGranted(permissions, grantResults, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // neither storage permission was granted
                        showStoragePermissionDialog();
                    }
                    break;
            }
        }
    }

    private void showStoragePermissionDialog() {
        // true if should show rational dialog for storage permission
        boolean rationaleDialogNeeded = ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Need Storage permission");

        // When a rationale can still be shown, the dialog has only Cancel, because a new request
        // can still bring up the system prompt.
        if (!rationaleDialogNeeded) {
            builder.setPositiveButton(R.string.enable, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    openAppSettings(); // let user to grant storage permission via Settings
                    dialog.dismiss();
                }
            });
        }
        builder.setNegativeButton(R.string.cancel_cap, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create();
        builder.show();
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        // Below API 9 the intent is never started, so Enable only closes the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A package: URI with this app's name opens its own details page, where permissions
            // can be granted.
            Uri uri = Uri.fromParts("package", this.getPackageName(), null);
            intent.setData(uri);
            // The flag starts Settings as its own task, apart from this activity's back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

}
