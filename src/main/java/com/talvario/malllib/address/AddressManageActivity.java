/*
 * Hosts the address management screen. initView creates an AddressManageFragment and its
 * AddressManagePresenter, hands the presenter to the fragment, places the fragment in the base
 * container, and sets the toolbar title. initData then creates a DistrictsDBHelper and calls
 * getDistricts. start is the entry point that launches the activity from any Context.
 */
package com.talvario.malllib.address;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.talvario.malllib.R;
import com.evrinex.talvario.shared.components.common.utility.DistrictsDBHelper;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

public class AddressManageActivity extends BaseActivity{

    private AddressManagePresenter mPresenter;
    private static final String ADDRESS_MANAGE_USERID_KEY = "userId";
    private static final String ADDRESS_MANAGE_CITYCODE_KEY = "city_code";

    DistrictsDBHelper mDBHelper;

    private AddressManageFragment fragment;

    public static void start(Context context) {
        Intent starter = new Intent(context, AddressManageActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void initView() {
        super.initView();

        fragment = new AddressManageFragment();
        // The presenter is given to the fragment before the transaction commits; commit is
        // asynchronous, so the fragment's own lifecycle runs later with the presenter already in
        // place.
        mPresenter = new AddressManagePresenter(fragment);
        fragment.setPresenter(mPresenter);

        //添加fragment
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.material_base_container, fragment);
        ft.commit();
        setToolbarTitle(UIUtils.getString(R.string.string_manager_address_title));
    }

    @Override
    protected void initData() {
            mDBHelper = new DistrictsDBHelper(this);
            mDBHelper.getDistricts();
    }
}
