/*
 * Opens the construction project list screen: start builds an explicit Intent for this activity
 * from any Context, and getLayoutResId names the layout resource that BaseActivity asks for.
 */
package com.evrinex.talvario.consumer.common.construction.ui;

import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 项目列表Activity
 */
public class ConstructionProjectActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, ConstructionProjectActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_construction_project;
    }
}
