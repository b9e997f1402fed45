/*
 * Hosts the ERP project search. start copies the caller's bundle into the intent and starts for a
 * result under the caller's request code. initView hands those extras to a
 * SearchErpProjectFragment as its arguments.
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
 * 搜索ERP项目: hosts SearchErpProjectFragment with the ERP list's arguments; started for a result.
 */
public class SearchERPProjectActivity extends BaseActivity {

    public static void start(Activity activity, Bundle arguments, int requestCode) {
        Intent intent = new Intent(activity, SearchERPProjectActivity.class);
        intent.putExtras(arguments);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets the arguments after create(), replacing any arguments the fragment was made with.
     */
    private static android.support.v4.app.Fragment withArguments(android.support.v4.app.Fragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_host;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.designer_erp_project));
        // Uses an empty bundle when the activity is started without extras.
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        addFragment(R.id.fl_designer_container, withArguments(SearchErpProjectFragment.Companion.create(), arguments));
    }
}
