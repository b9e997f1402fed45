/*
 * Hosts the add/edit address screen. start() packs the edit flag, source type, address count and,
 * when editing, the address into extras and launches for a result. initView passes those extras to
 * a new fragment and builds the presenter around that fragment. initData sets the toolbar title
 * from the edit flag.
 */
package com.talvario.malllib.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.talvario.malllib.R;
import com.talvario.malllib.address.entity.AddressEntity;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

/**
 * 编辑地址Activity
 */

public class AddressAddOrEditActivity extends BaseActivity {

    /**
     * These keys name the extras that start() writes and that initView passes unchanged to the
     * fragment as its arguments.
     */
    static final String IS_EDIT_ADDRESS_KEY = "is_edit_address_key";
    static final String ADDRESS_DATA_KEY = "address_data_key";
    static final String ADDRESS_DATA_FROM_KEY = "address_data_from_key";
    static final String ADDRESS_COUNT_KEY = "address_count_key";

    AddressAddOrEditPresenter mPresenter;

    /**
     * This is the request code start() uses, so a caller's onActivityResult can match the returned
     * result against it.
     */
    public static final int ADDRESS_EDIT_ADD_REQUESTCODE = 300;
    public static final int ADDRESS_EDIT_ADD_RESULTCODE = 301;

    private boolean mIsEditAddress;

    public static void start(Activity context, AddressEntity addressInfo, int fromType, int addressCount) {
        Intent intent = new Intent(context, AddressAddOrEditActivity.class);
        // A null address means add mode, and in that case no ADDRESS_DATA_KEY extra is written at
        // all.
        boolean isEditAddress = (addressInfo != null);
        intent.putExtra(IS_EDIT_ADDRESS_KEY, isEditAddress);
        intent.putExtra(ADDRESS_DATA_FROM_KEY, fromType);
        intent.putExtra(ADDRESS_COUNT_KEY, addressCount);
        if (isEditAddress)
            intent.putExtra(ADDRESS_DATA_KEY, addressInfo);
        context.startActivityForResult(intent, ADDRESS_EDIT_ADD_REQUESTCODE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_base;
    }

    @Override
    protected void initView() {
        super.initView();
        AddressAddOrEditFragment addressFragment = new AddressAddOrEditFragment();
        addressFragment.setArguments(getIntent().getExtras());
        // The presenter takes the fragment as its view, and the field keeps the presenter for the
        // activity's lifetime.
        mPresenter = new AddressAddOrEditPresenter(addressFragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.material_base_container, addressFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // A missing flag defaults to false, which shows the add-address title.
            mIsEditAddress = intent.getBooleanExtra(IS_EDIT_ADDRESS_KEY, false);
            if (mIsEditAddress) {
                setToolbarTitle(UIUtils.getString(R.string.string_edit_address_title));
            } else {
                setToolbarTitle(UIUtils.getString(R.string.string_add_address_title));
            }
        }
    }

}
