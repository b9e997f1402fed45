/*
 * Hosts a product list for one catalog and category. start packs categoryId, catalogId and a title
 * into the intent. initView places a ProductListFragment in the container, hands it the intent
 * extras as arguments and connects a new ProductListPresenter to it. The toolbar shows the title
 * and a search item.
 */
package com.evrinex.talvario.consumer.material.productlist;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;
import com.evrinex.talvario.consumer.material.search.view.activity.MaterialSearchActivity;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

public class ProductListActivity extends AppBaseActivity {

    private ProductListPresenter mPresenter;

    @BindView(R.id.material_productlist_container)
    FrameLayout mFragmentContainer;
    /**
     * Intent key for the toolbar title, read back in initView.
     */
    private static final String PRODUCTLIST_TITLE_KEY = "productlist_title_key";

    public static void start(Context context, String catalogId, String categoryId,
                             String title) {
        final Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("categoryId", categoryId);
        // When StringUtils.isEmpty reports catalogId empty, "1" is stored: start(context, "",
        // "12", title) gives catalogId "1" and categoryId "12".
        intent.putExtra("catalogId", StringUtils.isEmpty(catalogId) ? "1"
                : catalogId);
        intent.putExtra(PRODUCTLIST_TITLE_KEY, title);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_productlist;
    }

    @Override
    protected void initView() {
        super.initView();

        FragmentManager fm = getSupportFragmentManager();
        // An existing fragment in the container, such as one restored after recreation, is reused
        // instead of adding a second.
        ProductListFragment productListFragment = (ProductListFragment) fm.findFragmentById(R.id.material_productlist_container);
        if (productListFragment == null) {
            productListFragment = new ProductListFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.material_productlist_container, productListFragment);
            ft.commit();
        }
        final Intent intent = getIntent();
        if (null != intent) {
            String listTitle = intent.getStringExtra(PRODUCTLIST_TITLE_KEY);
            // The fragment receives every intent extra, including categoryId, catalogId and the
            // title, as its arguments.
            productListFragment.setArguments(intent.getExtras());
            mPresenter = new ProductListPresenter();
            mPresenter.init(productListFragment);
            setToolbarTitle(listTitle);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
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
                // Unlike the market screen, search opens with no catalog argument.
                MaterialSearchActivity.start(ProductListActivity.this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
