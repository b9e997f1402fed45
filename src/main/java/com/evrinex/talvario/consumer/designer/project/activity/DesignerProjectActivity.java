/*
 * Shows either the designer's project list or, when started with the search extra, the search
 * screen, both in this same activity class. start and startSearch differ only in the boolean extra
 * stored under SEARCH. initView reads that extra once to pick the hosted fragment and whether the
 * toolbar is shown.
 */
package com.evrinex.talvario.consumer.designer.project.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.project.contract2.MyProjectTabFragment;
import com.evrinex.talvario.consumer.designer.project.contract2.ProjectSearchFragment;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 设计师项目管理: the designer's projects by status tab (MyProjectTabFragment). The search action
 * opens this screen again in search mode, which hosts ProjectSearchFragment instead (it has its
 * own back and cancel buttons, so the toolbar is hidden).
 */
public class DesignerProjectActivity extends BaseActivity {

    /**
     * Extra key shared by startSearch, which sets it to true, and initView, which reads it with
     * false as the default, so a plain start shows the tab list.
     */
    private static final String SEARCH = "search";

    public static void start(Context context) {
        Intent intent = new Intent(context, DesignerProjectActivity.class);
        context.startActivity(intent);
    }

    public static void startSearch(Context context) {
        Intent intent = new Intent(context, DesignerProjectActivity.class);
        intent.putExtra(SEARCH, true);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_project;
    }

    @Override
    protected void initView() {
        super.initView();
        // An intent without the extra falls to the else branch and gets the titled toolbar with
        // MyProjectTabFragment.
        if (getIntent().getBooleanExtra(SEARCH, false)) {
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            addFragment(R.id.fl_designer_container, ProjectSearchFragment.Companion.create());
        } else {
            setToolbarTitle(getString(R.string.home_designer_project));
            addFragment(R.id.fl_designer_container, new MyProjectTabFragment());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each tap starts another DesignerProjectActivity in search mode on top of this one,
        // instead of swapping the fragment hosted here.
        findViewById(R.id.tv_designer_project_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch(DesignerProjectActivity.this);
            }
        });
    }
}
