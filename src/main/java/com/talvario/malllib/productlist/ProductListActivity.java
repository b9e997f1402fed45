/*
 * Opens a product list for a catalog and category with a caller-given toolbar title. start puts
 * categoryId, catalogId and title into the intent, using "1" when catalogId is empty. initView
 * reuses the list fragment already in the container, or adds a new one. It then hands the fragment
 * all intent extras, wires a new presenter to it and sets the title. The toolbar search item opens
 * the material search screen without arguments.
 */
package com.talvario.malllib.productlist;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;

public class ProductListActivity extends BaseActivity {
    /**
     * The same key is written by start and read back in initView.
     */
    private static final String PRODUCTLIST_TITLE_KEY = "productlist_title_key";

    @BindView(R.id.btn_bid_hall_detail_bid)
    FrameLayout mFragmentContainer;

    private ProductListPresenter mPresenter;

    /**
     * @param context   上下文
     * @param catalogId 为空时使用 "1"
     */
    public static void start(Context context, String catalogId, String categoryId, String title) {
        // categoryId and title go in unchanged, so either may be null.
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("catalogId", StringUtils.isEmpty(catalogId) ? "1" : catalogId);
        intent.putExtra(PRODUCTLIST_TITLE_KEY, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_material_productlist;
    }

    @Override
    protected void initView() {
        super.initView();
        // Looking the fragment up first avoids adding a second one when the activity is recreated
        // and the fragment manager has restored the old one.
        ProductListFragment productListFragment = (ProductListFragment) getSupportFragmentManager()
                .findFragmentById(com.talvario.malllib.R.id.material_productlist_container);
        if (productListFragment == null) {
            productListFragment = new ProductListFragment();
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(com.talvario.malllib.R.id.material_productlist_container, productListFragment);
            // commit runs later, so the fragment is not attached yet when the lines below use it.
            beginTransaction.commit();
        }

        Intent intent = getIntent();
        if (intent != null) {
            String titleName = intent.getStringExtra(PRODUCTLIST_TITLE_KEY);
            // The fragment gets the whole extras bundle, so it sees categoryId, catalogId and the
            // title under the same keys start used.
            productListFragment.setArguments(intent.getExtras());
            // A new presenter is made each time and is linked to the fragment found or created
            // above.
            mPresenter = new ProductListPresenter();
            mPresenter.init(productListFragment);
            setToolbarTitle(titleName);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Inflates the search item only if the menu lacks it, so repeated menu preparation does
        // not add duplicates.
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
            // Unlike the market screen, search is opened here with no arguments.
            MaterialSearchActivity.start(this);
        }
        return super.onOptionsItemSelected(item);
    }

}
