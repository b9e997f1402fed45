/*
 * Shows the consumer passed in the consumerQrEntity extra, with name and mobile number, and adds a
 * HouseholdProjectFragment for that consumer into fl_beishu_container.
 */
package com.evrinex.talvario.consumer.designer.personal.activity;

import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.personal.entity.ConsumerQrEntity;
import com.evrinex.talvario.consumer.designer.project.contract2.HouseholdProjectFragment;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 备书套餐: opened after a designer scans a consumer's QR code, for the "consumerQrEntity" passed;
 * hosts HouseholdProjectFragment, which creates the package project for that consumer.
 */
public class BeiShuMealActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_beishu_meal;
    }

    @Override
    protected void initData() {
        super.initData();
        setToolbarTitle(getString(R.string.home_beishu_meal));
        ConsumerQrEntity consumerQrEntity = (ConsumerQrEntity) getIntent().getSerializableExtra("consumerQrEntity");
        // Without the extra, the screen keeps only its title: no consumer details are shown and no
        // fragment is added.
        if (consumerQrEntity != null) {
            ((TextView) findViewById(R.id.tv_beishu_consumer_name)).setText(consumerQrEntity.getName());
            ((TextView) findViewById(R.id.tv_beishu_consumer_mobile)).setText(consumerQrEntity.getMobileNumber());
            // The fragment receives the same entity, so it works with the consumer whose details
            // are shown above it.
            addFragment(R.id.fl_beishu_container, HouseholdProjectFragment.Companion.newInstance(consumerQrEntity));
        }
    }
}
