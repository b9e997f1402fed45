/*
 * Hosts a React Native component behind a full-screen loading dialog. Subclasses supply initData
 * and getRNBundle, and the bundle becomes the delegate's launch options before the React view
 * starts. The dialog stays up until hideDialog is called.
 */
package com.evrinex.talvario.shared.components.common.reactnative;

import android.app.Dialog;
import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.uielements.FullScreenProgressDialog;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

public abstract class RNActivity extends ReactActivity {
    private Dialog mDialog;
    protected RNActivityDelegate mDelegate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initData();
        // The launch options must be set before super.onCreate, because that call is where the
        // delegate starts the React app. mDelegate is already set here because ReactActivity calls
        // createReactActivityDelegate when it is constructed.
        mDelegate.setmLaunchOptions(getRNBundle());
        super.onCreate(savedInstanceState);
        mDialog = FullScreenProgressDialog.createLoadingDialog(this);
        mDialog.show();
    }

    /**
     * Clearing the field makes repeated calls do nothing.
     */
    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        mDelegate = new RNActivityDelegate(this, getMainComponentName());
        return mDelegate;
    }

    protected abstract void initData();
    protected abstract Bundle getRNBundle();

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "Talvario";
    }
}
