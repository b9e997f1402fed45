/*
 * Checks the product detail screen loaded from the server. The first test checks the name and
 * price, then opens the stores map screen from the address row. It registers the map app so
 * navigation launches it, and taps chat to check that a dealer session opens. The second test
 * checks the coupon summary on the page and the coupon sheet it opens.
 */
package com.talvario.malllib.goodsinfo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.netease.nim.sdk.IMHelper;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Product detail from the server: name and price, its stores on the map screen, chat with its dealer. */
@RunWith(RobolectricTestRunner.class)
public class GoodsInfoJobTest extends StubServerTestBase {
    @Test
    public void detailShowsProductStoresAndOpensDealerChat() {
        Application app = RuntimeEnvironment.getApplication();
        GoodsInfoActivity detail = MallTestSupport.openGoods(MallTestSupport.signIn(), "橡木复合地板");

        assertNotNull("name not shown", MallTestSupport.waitForText(detail, "橡木复合地板"));
        assertNotNull("price not shown", MallTestSupport.waitForText(detail, "168"));

        detail.findViewById(R.id.rl_goods_address).performClick();
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(StoreMapActivity.class.getName(), map.getComponent().getClassName());
        StoreMapActivity stores = MallTestSupport.open(StoreMapActivity.class, map);
        assertNotNull("store not listed", MallTestSupport.waitForText(stores, "北至家居广场"));
        // with the map app on the phone, the store's navigation opens it at the store, named as it is
        PackageInfo mapApp = new PackageInfo();
        mapApp.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(mapApp);
        stores.findViewById(R.id.image_nav).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MallTestSupport.idle(0);
        // The store's name travels in the poiname query parameter of the started intent's data
        // URI.
        assertEquals("北至家居广场", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("poiname"));

        detail.findViewById(R.id.txt_goods_im).performClick();
        MallTestSupport.idle(500);
        // The chat counts as open once the dealer's account id is among the recent sessions.
        assertTrue("no chat with the dealer", IMHelper.getInstance().getRecentSessions().contains("nim-dealer-b-1"));
    }

    @Test
    public void brandCouponsOpenFromTheDetail() {
        GoodsInfoActivity detail = MallTestSupport.openGoods(MallTestSupport.signIn(), "橡木复合地板");
        assertNotNull("name not shown", MallTestSupport.waitForText(detail, "橡木复合地板"));
        // the page shows the brand's first coupon kind; the sheet lists every kind the server offers
        assertNotNull("coupons not shown", MallTestSupport.waitForText(detail, "满1000减100"));

        detail.findViewById(R.id.rl_promotion_coupons).performClick();
        MallTestSupport.idle(500);
        // The sheet is found by its tag after idle(500) has let the fragment transaction commit.
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("show_promotion_coupons");
        assertNotNull("coupon sheet not opened", sheet);
        View root = sheet.getDialog().getWindow().getDecorView();
        assertNotNull(MallTestSupport.waitForText(root, "品牌券"));
        assertNotNull(MallTestSupport.waitForText(root, "森木满3000减300"));
    }
}
