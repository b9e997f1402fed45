package com.evrinex.talvario.consumer.about;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 我的设置. MineFragment opens it for result (request 2).
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.title_setting));
    }
}
