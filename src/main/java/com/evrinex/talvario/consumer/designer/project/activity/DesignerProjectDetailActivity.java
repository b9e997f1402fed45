/*
 * Opens the detail of one designer project. start packs the asset id and the package view flag
 * into the intent. initView builds the detail fragment, ties a ProjectDetailPresenter to it from
 * those two extras, and only then adds the fragment to the container.
 */
package com.evrinex.talvario.consumer.designer.project.activity;

import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.project.contract2.DesignerProjectDetailFragment;
import com.evrinex.talvario.consumer.designer.project.presenter.ProjectDetailPresenter;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 项目详情 of one designer project: hosts DesignerProjectDetailFragment with a ProjectDetailPresenter
 * for the project's asset id and its package view flag.
 */
public class DesignerProjectDetailActivity extends BaseActivity {

    private static final String ASSET_ID = "assetId";
    private static final String PKG_VIEW_FLAG = "pkgViewFlag";

    public static void start(Context context, String assetId, int pkgViewFlag) {
        Intent intent = new Intent(context, DesignerProjectDetailActivity.class);
        intent.putExtra(ASSET_ID, assetId);
        intent.putExtra(PKG_VIEW_FLAG, pkgViewFlag);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_host;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.designer_project_detail));
        DesignerProjectDetailFragment fragment = DesignerProjectDetailFragment.Companion.create();
        // The presenter is not stored in a field; it is handed the fragment and both extras. A
        // missing flag extra reads as 0 and a missing asset id as null.
        new ProjectDetailPresenter(fragment, getIntent().getStringExtra(ASSET_ID), getIntent().getIntExtra(PKG_VIEW_FLAG, 0));
        addFragment(R.id.fl_designer_container, fragment);
    }
}
