package com.evrinex.talvario.consumer.designer.lessions;

import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 图文教程: the graphic lessons, opened from the lesson tab.
 */
public class DesignerImageTextTabActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DesignerImageTextTabActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lesson_page;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.lesson_graphic));
    }
}
