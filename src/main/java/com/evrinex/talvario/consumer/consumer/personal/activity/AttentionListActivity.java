package com.evrinex.talvario.consumer.consumer.personal.activity;

import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 我的关注: the designers the member follows.
 */
public class AttentionListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AttentionListActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_attention_list;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.mine_follow));
    }
}
