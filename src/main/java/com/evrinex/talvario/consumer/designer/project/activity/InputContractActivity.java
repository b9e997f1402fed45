/*
 * start needs a non-null baseInfo, because it reads the erp id and project id from it.
 * contractInfo may be null, which is what the collection screen passes.
 */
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
 * 录入合同: hosts ContractInputFragment with the project's base info (erpID, projectId, baseInfo, contractInfo).
 * The fragment is made from its class name (Fragment.instantiate) with these extras as its arguments.
 */
public class InputContractActivity extends BaseActivity {

    public static void start(Context context, BaseInfo baseInfo, ContractInfo contractInfo) {
        Intent intent = new Intent(context, InputContractActivity.class);
        intent.putExtra("baseInfo", baseInfo);
        intent.putExtra("contractInfo", contractInfo);
        intent.putExtra("erpID", baseInfo.getErpId());
        intent.putExtra("projectId", baseInfo.getProjectId());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_host;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.designer_input_contract));
        // Without extras an empty Bundle is used, so the fragment always gets a non-null arguments
        // object.
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // The fragment is instantiated by class name, so renaming or moving ContractInputFragment
        // breaks this only at run time.
        addFragment(R.id.fl_designer_container, Fragment.instantiate(this,
                "com.evrinex.talvario.consumer.designer.project.contract2.ContractInputFragment", arguments));
    }
}
