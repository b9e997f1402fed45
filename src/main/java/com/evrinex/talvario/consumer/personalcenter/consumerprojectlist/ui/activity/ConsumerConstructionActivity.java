/*
 * Shows the construction progress of one project under a toolbar titled with the construction
 * schedule string. start() puts a design id and a project id into the Intent, and initData reads
 * them back. It builds a ConstructionProgressFragment from both ids and places it in the content
 * container.
 */
package com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.ui.fragment.ConstructionProgressFragment;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.activity.ToolbarBaseActivity;

public class ConsumerConstructionActivity extends ToolbarBaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_consumer_project_detail;
    }

    /**
     * The construction id travels under the "project_id" key, which initData reads back, so the
     * key strings here and there must stay in step.
     */
    public static void start(Activity context, String designId, String constructionId) {
        Intent intent = new Intent(context, ConsumerConstructionActivity.class);
        intent.putExtra("design_id", designId);
        intent.putExtra("project_id", constructionId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(UIUtils.getString(R.string.consumer_construction_schedule));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        String projectId = intent.getStringExtra("project_id");
        String designId = intent.getStringExtra("design_id");
        ConstructionProgressFragment projectProgressFragment = ConstructionProgressFragment.newInstance(designId, projectId);
        // replace swaps out whatever fragment the container already holds instead of stacking
        // another one on top of it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_consumer_design_content,
                projectProgressFragment).commit();
    }

}
