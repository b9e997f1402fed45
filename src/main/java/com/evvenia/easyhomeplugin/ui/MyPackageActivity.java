package com.evvenia.easyhomeplugin.ui;

import android.view.View;

import com.evvenia.easyhomeplugin.IAPRootActivity;

/**
 * 我的钱包: a page of the payment plugin that EvveNiaMyPackage opens. Only its title bar is in
 * the tree: it shows the title and goes back.
 */
public class MyPackageActivity extends IAPRootActivity {

    @Override
    protected int initLayoutId() {
        return 0;
    }

    @Override
    protected void initWidgetReference() {
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().setCenterTitleText("我的钱包");
        getTitleBarView().setLeftDrawableOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
    }

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }
}
