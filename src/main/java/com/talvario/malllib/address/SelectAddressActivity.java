/*
 * Opens an address picker for result, hosting a SelectAddressFragment in
 * material_select_address_container, and offers a toolbar item that opens address management.
 * start puts the current address in the intent, and initView forwards all launch extras unchanged
 * to the fragment as its arguments. When the add/edit screen comes back with its result code, the
 * fragment's list is reloaded.
 */
package com.talvario.malllib.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.talvario.malllib.R;
import com.talvario.malllib.address.entity.AddressEntity;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

public class SelectAddressActivity extends BaseActivity {
    public static final int SELECT_ADDRESS_REQUEST_CODE = 100;
    public static final int SELECT_ADDRESS_RESULT_CODE = 1000;
    /**
     * Key under which start stores the original address; the stored value may be null when no
     * address was chosen before.
     */
    public static final String SELECT_PASSED_ADDRESS_KEY = "passed_address";
    public static final String SELECT_ADDRESS_KEY = "selected_address";

    private SelectAddressFragment fragment;
    private SelectAddressContract.Presenter mPresenter;

    /**
     * 启动地址选择
     *
     * @param activity
     * @param address  原始选择地址
     */
    public static void start(Activity activity, AddressEntity address) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra(SELECT_PASSED_ADDRESS_KEY, address);
        // Callers must match the result against request code SELECT_ADDRESS_REQUEST_CODE (100).
        activity.startActivityForResult(intent, SELECT_ADDRESS_REQUEST_CODE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_select_address;
    }

    @Override
    protected void initView() {
        super.initView();
        fragment = new SelectAddressFragment();
        // The launch extras, including the address under SELECT_PASSED_ADDRESS_KEY, become the
        // fragment's arguments.
        fragment.setArguments(getIntent().getExtras());
        // The presenter is built from the fragment before the fragment is added, and it is kept in
        // a field of this activity.
        mPresenter = new SelectAddressPresenter(fragment);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.material_select_address_container, fragment);
        // commit only schedules the transaction, so the fragment is attached after initView
        // returns.
        ft.commit();

        setToolbarTitle(UIUtils.getString(R.string.string_material_select_address_title));
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_select_address, menu);

        // The menu is inflated each time the panel menu is created, and then the superclass call
        // decides what is returned.
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_material_select_address_manage:
                AddressManageActivity.start(this);
                break;
        }


        // The superclass is called for every item, including the management item handled above,
        // and its return value is used.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The codes of the address add/edit screen: a screen that returns here must use them.
            case AddressAddOrEditActivity.ADDRESS_EDIT_ADD_REQUESTCODE:
                // Other result codes from the add/edit screen leave the list unchanged.
                if(resultCode == AddressAddOrEditActivity.ADDRESS_EDIT_ADD_RESULTCODE) {
                    //当地址管理有更改时，更新地址选择页面
                    fragment.onRefresh();
                }
                break;
        }
    }
}
