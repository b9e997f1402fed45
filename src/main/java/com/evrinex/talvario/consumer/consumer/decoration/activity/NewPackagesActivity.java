/*
 * Hosts NewPackagesFragment under a titled toolbar. The @Route path lets ARouter open this screen
 * by route string, without a direct reference to the class.
 */
package com.evrinex.talvario.consumer.consumer.decoration.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.fragment.NewPackagesFragment;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.router.base.HomeRouterConst;

/**
 * 装修套餐: the decoration-package home (NewPackagesFragment), opened by the H5 link type
 * "package home" through its route.
 */
@Route(path = HomeRouterConst.HOME_NEW_PACKAGE)
public class NewPackagesActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_host;
    }

    @Override
    protected void initView() {
        // The title comes from the owner_package_home string. The fragment fills
        // fl_designer_container in the shared activity_designer_host layout.
        setToolbarTitle(getString(R.string.owner_package_home));
        addFragment(R.id.fl_designer_container, new NewPackagesFragment());
    }
}
