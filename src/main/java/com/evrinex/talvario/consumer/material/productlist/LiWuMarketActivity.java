/*
 * Hosts the market list screen. initView adds a new LiWuMarketFragment to the container, sets the
 * toolbar title and creates a MarketPresenter that wires itself into that fragment. The toolbar
 * carries a search item that opens MaterialSearchActivity.
 */
package com.evrinex.talvario.consumer.material.productlist;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;
import com.evrinex.talvario.consumer.material.search.view.activity.MaterialSearchActivity;
import com.evrinex.talvario.shared.components.common.uielements.commentview.utils.ActivityUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

public class LiWuMarketActivity extends AppBaseActivity {

    @BindView(R.id.material_productlist_container)
    FrameLayout mFragmentContainer;
    /**
     * Holds the presenter built in initView; its constructor calls the fragment's setPresenter, so
     * no further wiring is done here.
     */
    private MarketPresenter mPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, LiWuMarketActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_productlist;
    }

    @Override
    protected void initView() {
        super.initView();

        // No existing fragment is looked up first, so every initView call adds a fresh fragment to
        // the container.
        LiWuMarketFragment metalsListFragment = LiWuMarketFragment.newInstance();
        setToolbarTitle(UIUtils.getString(R.string.toolbar_title_metals_market));
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager()
                , metalsListFragment, R.id.material_productlist_container);
        // Created after the fragment is added; the fragment starts loading in its own initView
        // only if the presenter is already set by then.
        mPresenter = new MarketPresenter(this, metalsListFragment);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The search menu is inflated here rather than in onCreateOptionsMenu, so this runs on
        // every menu preparation and inflates only when the search item is not present yet.
        if (menu.findItem(R.id.menu_toolbar_search) == null) {
            getMenuInflater().inflate(R.menu.menu_toolbar_search, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_toolbar_search:
                // Passes "4", the same catalog value MarketPresenter passes for category lists,
                // with a null third argument.
                MaterialSearchActivity.start(LiWuMarketActivity.this, "4", null);
                break;
        }
        // The base class still sees every selection, including the search item handled above.
        return super.onOptionsItemSelected(item);
    }

}
