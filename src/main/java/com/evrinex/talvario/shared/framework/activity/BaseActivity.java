package com.evrinex.talvario.shared.framework.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import butterknife.ButterKnife;

/**
 * Base for screens that take the saved state in initData. onCreate sets getLayoutResId as the
 * content, then runs initExtraBundle, initView, initData(savedInstanceState) and initListener in
 * that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected static final String TAG = BaseActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // The screens' *_ViewBinding classes fill their @BindView fields here.
        ButterKnife.bind(this);
        initExtraBundle();
        initView();
        initData(savedInstanceState);
        initListener();
    }

    protected abstract int getLayoutResId();

    /**
     * Reads the extras of the starting intent.
     */
    protected void initExtraBundle() {
        //Do nothing.
    }

    protected void initView() {
        //Do nothing.
    }

    protected void initData(Bundle savedInstanceState) {
        //Do nothing.
    }

    protected void initListener() {
        //Do nothing.
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void showLoading() {
        LoadingDialog.show(this);
    }

    public void hideLoading() {
        LoadingDialog.hide(this);
    }
}
