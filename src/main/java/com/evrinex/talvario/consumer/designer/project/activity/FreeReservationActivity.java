package com.evrinex.talvario.consumer.designer.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.ProjectTypeEnum;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.router.base.HomeRouterConst;

/**
 * 免费预约: hosts FreeReservationFragment. Opened without a designer (the owner books a free
 * measurement and picks styles) or from a designer's page with that designer's id (no style
 * section; the booking names the designer instead).
 */
@Route(path = HomeRouterConst.HOME_CONSUMER_FREERESERVATION)
public class FreeReservationActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, FreeReservationActivity.class);
        intent.putExtra("selectedType", ProjectTypeEnum.CUSTOM.value());
        context.startActivity(intent);
    }

    public static void start(Context context, String designerId, String selectedType) {
        Intent intent = new Intent(context, FreeReservationActivity.class);
        intent.putExtra("designerId", designerId);
        intent.putExtra("selectedType", selectedType);
        // DesignerNavigation's show-style key: a booking for one designer has no style section
        intent.putExtra("is_show_style", false);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_host;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.designer_free_reservation));
        Intent intent = getIntent();
        // the arguments FreeReservationFragment.newInstance gives it; the fragment is made from its class name
        Bundle arguments = new Bundle();
        arguments.putInt("pkgType", intent.getIntExtra("pkgType", 0));
        arguments.putString("sourceType", text(intent.getStringExtra("sourceType")));
        arguments.putString("sourceName", text(intent.getStringExtra("sourceName")));
        arguments.putString("sourceUrl", text(intent.getStringExtra("sourceUrl")));
        arguments.putString("selectedType", text(intent.getStringExtra("selectedType")));
        addFragment(R.id.fl_designer_container, Fragment.instantiate(this,
                "com.evrinex.talvario.consumer.designer.project.contract2.FreeReservationFragment", arguments));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
