package com.evrinex.talvario.consumer.designer.project.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrinex.talvario.consumer.R;
import android.support.v4.app.Fragment;
import com.evrinex.talvario.consumer.designer.project.entity.*;
import com.evrinex.talvario.shared.framework.base.BaseActivity;


/**
 * 新建ERP项目: hosts CreateErpProjectFragment with the ERP list's arguments; started for a result.
 * The fragment is made from its class name (Fragment.instantiate) with these extras as its arguments.
 */
public class CreateERPPeojectActivity extends BaseActivity {

    public static void start(Activity activity, Bundle arguments, int requestCode) {
        Intent intent = new Intent(activity, CreateERPPeojectActivity.class);
        intent.putExtras(arguments);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_host;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.designer_erp_project));
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        addFragment(R.id.fl_designer_container, Fragment.instantiate(this,
                "com.evrinex.talvario.consumer.designer.project.contract2.CreateErpProjectFragment", arguments));
    }
}
