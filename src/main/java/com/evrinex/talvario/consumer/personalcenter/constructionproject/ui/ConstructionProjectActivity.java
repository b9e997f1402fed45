/*
 * Screen for the construction project list: start opens it from any Context, and getLayoutResId
 * supplies the layout that AppBaseActivity inflates.
 */
package com.evrinex.talvario.consumer.personalcenter.constructionproject.ui;

import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;

/**
 * 施工项目.
 */
public class ConstructionProjectActivity extends AppBaseActivity {

    public static void start(Context context) {
        // Starting from a non-Activity context may need FLAG_ACTIVITY_NEW_TASK, which is not set
        // here.
        Intent intent = new Intent(context, ConstructionProjectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_construction_project;
    }
}
