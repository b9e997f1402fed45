/*
 * Hosts the market list screen: initView sets the toolbar title, adds a new list fragment to the
 * container and builds a presenter that holds both the activity and that fragment. The toolbar
 * gets a search item that opens the material search screen with fixed arguments.
 */
package com.talvario.malllib.productlist;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.commentview.utils.ActivityUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;

public class LiWuMarketActivity extends BaseActivity {
    @BindView(R.id.btn_bid_hall_detail_bid)
    FrameLayout mFragmentContainer;

    private MarketPresenter mPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, LiWuMarketActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_material_productlist;
    }

    /**
     * Each call creates and adds a fresh fragment without looking for one already in the
     * container.
     */
    @Override
    protected void initView() {
        super.initView();
        LiWuMarketFragment metalsListFragment = LiWuMarketFragment.newInstance();
        setToolbarTitle(UIUtils.getString(com.talvario.malllib.R.string.toolbar_title_metals_market));
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), metalsListFragment, com.talvario.malllib.R.id.material_productlist_container);
        // The presenter is given the same fragment instance that was just added, so both refer to
        // one view.
        mPresenter = new MarketPresenter(this, metalsListFragment);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Adds the search action from menu_toolbar_search, once.
        if (menu.findItem(com.talvario.malllib.R.id.menu_toolbar_search) == null) {
            getMenuInflater().inflate(com.talvario.malllib.R.menu.menu_toolbar_search, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == com.talvario.malllib.R.id.menu_toolbar_search) {
            // Passes "4" and null as they stand; the base class's result is still returned, so the
            // item also goes through the parent's handling.
            MaterialSearchActivity.start(this,"4",null);
        }
        return super.onOptionsItemSelected(item);
    }
}
