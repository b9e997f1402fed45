/*
 * Shows the designer's reviews tab as a fixed empty state: initView hides the list, shows the
 * empty layout and sets its text, and initData loads nothing.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.PullLoadListView;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

/**
 * 设计师个人主页评论
 */

public class DesignerAppraiseFragment extends BaseFragment {

    private PullLoadListView mPullLoadListView;
    private LinearLayout default_ll_bg;
    private TextView mEmptyText;

    @Override
    protected int getLayoutResId() {
        // Reuses the case list layout, so the same list and empty-layout IDs are looked up here.
        return R.layout.fragment_designer_person_master_page;
    }

    @Override
    protected void initView() {
        mPullLoadListView = (PullLoadListView) rootView.findViewById(R.id.lv_seek_detail_listview);
        default_ll_bg = (LinearLayout) rootView.findViewById(R.id.default_ll_bg);
        mEmptyText = (TextView) rootView.findViewById(R.id.empty_Text);
        default_ll_bg.setVisibility(View.VISIBLE);
        mPullLoadListView.setVisibility(View.GONE);
        // A hard-coded escaped literal replaces the layout's empty text for this tab. It is not
        // read from string resources.
        mEmptyText.setText("\u6682\u65e0\u8bc4\u8bba");
    }

    @Override
    protected void initData() {
    }
}
