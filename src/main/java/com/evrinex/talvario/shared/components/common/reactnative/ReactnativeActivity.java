package com.evrinex.talvario.shared.components.common.reactnative;

import android.app.Dialog;
import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.uielements.FullScreenProgressDialog;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

/**
 * Base for screens that host the "Talvario" JS component. Subclasses supply their data and the
 * launch Bundle.
 */
public abstract class ReactnativeActivity extends ReactActivity {
    private Dialog mDialog;
    protected ReactnativeActivityDelegate mDelegate;

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "Talvario";
    }
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // Kept in a field so onCreate can put launch options on this delegate.
        mDelegate = new ReactnativeActivityDelegate(this, getMainComponentName());
        return mDelegate;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs first so getRNBundle can use the data it prepares.
        initData();

        //属性必须在调用super之前初始化
        mDelegate.setmLaunchOptions(getRNBundle());

        super.onCreate(savedInstanceState);

        //展示loading
        mDialog = FullScreenProgressDialog.createLoadingDialog(this);
        // The loading dialog stays up until hideDialog is called or the activity is destroyed.
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        hideDialog();
        super.onDestroy();
    }

    /**
     * 在当前的onCreat函数执行时获取RN需要的bundle数据
     * @return
     */
    protected abstract Bundle getRNBundle();

    /**
     * 初始化activity需要的数据
     */
    protected abstract void initData();

    /**
     * 关闭RN loading的dialog
     */
    public void hideDialog() {
        // Clearing the field makes repeat calls do nothing.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
