/*
 * Opens a filter screen. The activity supplies its layout and toolbar title, then builds a
 * FiltrateFragment whose arguments copy the "TYPE" int and the "bundle" extras from the launching
 * Intent, and adds it into the fragment_layout container.
 */
package com.evrinex.talvario.consumer.common.filter;

import android.content.Intent;
import android.os.Bundle;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.commentview.utils.ActivityUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/*
 * 筛选
 */

public class FiltrateActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_filtrate_layout;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(UIUtils.getString(R.string.bid_filter));

        FiltrateFragment filtrateFragment = new FiltrateFragment();
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        bundle.putInt("TYPE", intent.getIntExtra("TYPE", 0));                        // 3:案例筛选 4:招标大厅筛选 5：设计师筛选
        bundle.putParcelable("bundle", intent.getBundleExtra("bundle"));
        // The arguments are set before the fragment is added, because a fragment's arguments can
        // no longer be set once its state is saved.
        filtrateFragment.setArguments(bundle);

        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), filtrateFragment, R.id.fragment_layout);
    }
}
