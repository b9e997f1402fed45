package com.evrinex.talvario.consumer.consumer.personal.activity;

import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.personal.entity.UserInfo;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * A consumer's basic information. The caller passes the loaded profile as "CONSUMER_PERSON",
 * which may be null when it has not been loaded yet.
 */
public class ConsumerEssentialInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_consumer_essential_info;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.title_consumer_essential_info));
    }

    @Override
    protected void initData() {
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("CONSUMER_PERSON");
        if (userInfo != null && userInfo.getBasic() != null) {
            ((TextView) findViewById(R.id.tv_essential_nick_name)).setText(userInfo.getBasic().getNickName());
            ((TextView) findViewById(R.id.tv_essential_mobile)).setText(userInfo.getBasic().getMobileNumber());
        }
    }
}
