/*
 * Complaint page of the Mine tab: a static start helper opens it, and initView only sets the
 * toolbar title from a string resource.
 */
package com.evrinex.talvario.consumer.common.comment;

import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 吐槽: the complaint entry of the Mine tab.
 */
public class TuCaoFunctionActivity extends BaseActivity {

    /**
     * Needs no extras, and the caller is not finished, so back returns to it.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TuCaoFunctionActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tucao_function;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.mine_negative_comment));
    }
}
