/*
 * Shows the start detail of one project. start passes the project id. initData gives it to a
 * StartDetailPresenter, with this activity as the view, and starts the load. onSuccess writes the
 * summary and fills the list with one row per role; onEmpty and onError only replace the summary
 * text.
 */
package com.evrinex.talvario.consumer.designer.project.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.project.adapter.RoleAdapter;
import com.evrinex.talvario.consumer.designer.project.entity.PreConfirm;
import com.evrinex.talvario.consumer.designer.project.presenter.PreConfirmView;
import com.evrinex.talvario.consumer.designer.project.presenter.StartDetailPresenter;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 开工详情: the project's pre-handover confirmation (StartDetailPresenter): date, stage, owner and
 * the people of each role (RoleAdapter).
 */
public class ProjectStartDetailActivity extends BaseActivity implements PreConfirmView {

    private static final String PROJECT_ID = "projectId";

    public static void start(Context context, String projectId) {
        Intent intent = new Intent(context, ProjectStartDetailActivity.class);
        intent.putExtra(PROJECT_ID, projectId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_list_host;
    }

    @Override
    protected void initData() {
        setToolbarTitle(getString(R.string.designer_start_detail));
        // The presenter is not kept and nothing here reloads, so the data is fetched once per
        // initData.
        new StartDetailPresenter(getIntent().getStringExtra(PROJECT_ID), this).loadStartDetail();
    }

    /**
     * Three lines: status name and planned date, owner name and mobile, then community and
     * address.
     */
    @Override
    public void onSuccess(PreConfirm preConfirm) {
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(preConfirm.getStatusName() + "  " + preConfirm.getPreDate()
                + "\n" + preConfirm.getName() + "  " + preConfirm.getMobile() + "\n" + preConfirm.getCommunity() + "  " + preConfirm.getAddress());
        RecyclerView list = findViewById(R.id.rv_designer_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The role list is given to the adapter exactly as PreConfirm.getRoleList returns it.
        list.setAdapter(new RoleAdapter(this, R.layout.item_designer_role, preConfirm.getRoleList()));
    }

    @Override
    public void onEmpty() {
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(R.string.designer_load_empty);
    }

    @Override
    public void onError() {
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(R.string.designer_load_error);
    }
}
