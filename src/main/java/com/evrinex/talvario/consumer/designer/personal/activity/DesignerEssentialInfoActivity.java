/*
 * Shows the nickname and mobile number of the UserInfo passed as the MEMBER_INFO extra, under the
 * designer-info title.
 */
package com.evrinex.talvario.consumer.designer.personal.activity;

import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.personal.entity.UserInfo;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 设计师基本信息: shows the "MEMBER_INFO" profile passed by the designer home and Mine.
 */
public class DesignerEssentialInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_essential_info;
    }

    @Override
    protected void initData() {
        super.initData();
        setToolbarTitle(getString(R.string.home_designer_info));
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("MEMBER_INFO");
        // Both the profile and its basic part must be present. If either is missing, the two
        // fields keep whatever the layout gives them.
        if (userInfo != null && userInfo.getBasic() != null) {
            ((TextView) findViewById(R.id.tv_essential_nick_name)).setText(userInfo.getBasic().getNickName());
            ((TextView) findViewById(R.id.tv_essential_mobile)).setText(userInfo.getBasic().getMobileNumber());
        }
    }
}
