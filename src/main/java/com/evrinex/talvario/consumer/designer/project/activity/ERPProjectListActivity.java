/*
 * Hosts the ERP project list. start writes its five arguments as intent extras under fixed string
 * keys. initView passes the whole extras bundle, unchanged, to ErpProjectListFragment.newInstance,
 * so the fragment reads those same keys.
 */
package com.evrinex.talvario.consumer.designer.project.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.project.contract2.*;
import com.evrinex.talvario.consumer.designer.project.entity.*;
import com.evrinex.talvario.shared.framework.base.BaseActivity;


/**
 * 关联ERP项目: hosts ErpProjectListFragment; the extras (phone, designerProjectId, consumerName, communityName, province_city_distinct) are its arguments, which it passes on to the search and create screens.
 */
public class ERPProjectListActivity extends BaseActivity {

    /**
     * Provinces goes in through putExtra, so its type must be one that Intent accepts as an extra.
     */
    public static void start(Activity activity, String phone, String projectId, String consumerName, String communityName,
                             Provinces provinces) {
        Intent intent = new Intent(activity, ERPProjectListActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("designerProjectId", projectId);
        intent.putExtra("consumerName", consumerName);
        intent.putExtra("communityName", communityName);
        intent.putExtra("province_city_distinct", provinces);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_host;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.designer_erp_project));
        // Falls back to an empty Bundle when the activity is started without extras, so
        // newInstance is never given null.
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        addFragment(R.id.fl_designer_container, ErpProjectListFragment.newInstance(arguments));
    }
}
