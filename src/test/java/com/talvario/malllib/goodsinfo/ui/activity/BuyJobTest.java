/*
 * Drives the product detail screen through three purchases and checks the commit screen each one
 * opens. Each path clicks a button on the detail screen and confirms the bottom sheet it opens.
 * The sheet is a DialogFragment looked up by tag. The test then takes the next activity started on
 * the application and opens it as CommitOrderActivity. `confirmSpec` serves the add-to-cart,
 * buy-now and custom paths, and the flash sale works its own promotion sheet.
 */
package com.talvario.malllib.goodsinfo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;
import com.talvario.malllib.commitorder.activity.CommitOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** From the product detail, add to cart, then buy now: the server's pending order opens the commit screen. */
@RunWith(RobolectricTestRunner.class)
public class BuyJobTest extends StubServerTestBase {
    @Test
    public void addToCartThenBuyNow() {
        // Started activities are read from the application's shadow, not from the detail
        // activity's.
        Application app = RuntimeEnvironment.getApplication();
        GoodsInfoActivity detail = MallTestSupport.openGoods(MallTestSupport.signIn(), "三人布艺沙发");
        assertNotNull(MallTestSupport.waitForText(detail, "三人布艺沙发"));

        // Adding to cart opens the spec sheet too; only after it is confirmed does the success
        // toast appear.
        detail.findViewById(R.id.tv_goods_card_add).performClick();
        confirmSpec(detail);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());

        // The same tv_goods_custom button acts as buy now here; on custom goods it reads 立即定制, as
        // the next test checks.
        detail.findViewById(R.id.tv_goods_custom).performClick();
        confirmSpec(detail);
        // getNextStartedActivity takes the oldest started intent off the queue; the add-to-cart
        // step above is expected to leave it without one, so this is the buy-now launch.
        Intent commit = shadowOf(app).getNextStartedActivity();
        assertNotNull("buy now opened nothing", commit);
        assertEquals(CommitOrderActivity.class.getName(), commit.getComponent().getClassName());
        CommitOrderActivity order = MallTestSupport.open(CommitOrderActivity.class, commit);
        // 共1件商品 confirms the pending order holds exactly one piece.
        assertNotNull("pending order not shown", MallTestSupport.waitForText(order, "共1件商品"));
        assertNotNull(MallTestSupport.waitForText(order, "三人布艺沙发"));
    }

    @Test
    public void customGoodsGoOnToTheCommitScreen() {
        Application app = RuntimeEnvironment.getApplication();
        GoodsInfoActivity detail = MallTestSupport.openGoods(MallTestSupport.signIn(), "定制实木衣柜");
        assertNotNull(MallTestSupport.waitForText(detail, "定制实木衣柜"));

        // The button text and the deposit shown in ll_goods_custom mark the product as custom
        // goods before anything is bought.
        assertNotNull("not offered as custom goods", MallTestSupport.findText(detail.findViewById(R.id.tv_goods_custom), "立即定制"));
        assertNotNull("no custom deposit", MallTestSupport.findText(detail.findViewById(R.id.ll_goods_custom), "¥500.00"));
        detail.findViewById(R.id.tv_goods_custom).performClick();
        confirmSpec(detail);
        Intent commit = shadowOf(app).getNextStartedActivity();
        assertNotNull("custom confirm opened nothing", commit);
        CommitOrderActivity order = MallTestSupport.open(CommitOrderActivity.class, commit);
        assertNotNull(MallTestSupport.waitForText(order, "定制实木衣柜"));
        // a custom order takes the deposit now, not the full price
        assertNotNull(MallTestSupport.findText(order.getWindow().getDecorView(), "定金合计"));
        // The total equals the ¥500.00 deposit shown on the detail page, not the product's price.
        assertEquals("¥500.00", ((TextView) order.findViewById(R.id.tv_total_amount)).getText().toString());
    }

    /** A flash sale opened from its activity (as H5JumpUtils does): bought at the sale price. */
    @Test
    public void promotionPurchaseGoesOnAtTheSalePrice() {
        MallTestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        Activity banner = Robolectric.buildActivity(Activity.class).setup().get();
        // Started from a plain Activity, so the detail's intent is picked up from the
        // application's queue just below.
        GoodsInfoActivity.start(banner, "p-3001", null, "fsi-1", "fs-1");
        GoodsInfoActivity detail = MallTestSupport.open(GoodsInfoActivity.class, shadowOf(app).getNextStartedActivity());
        assertNotNull("flash sale not shown", MallTestSupport.waitForText(detail, "五金闪购节"));
        assertNotNull(MallTestSupport.waitForText(detail, "199"));

        // idle(0) lets the fragment transaction run, so findFragmentByTag can see the sheet.
        detail.findViewById(R.id.txt_promotion_commit).performClick();
        MallTestSupport.idle(0);
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("show_promotion_info");
        assertNotNull("no promotion sheet", sheet);
        // it opens at a count of 1 with no limit warning, its − and + showing their signs
        assertNull(MallTestSupport.findText(sheet.getDialog().getWindow().getDecorView(), "购买数量超出最大限额"));
        assertEquals("1", ((TextView) sheet.getDialog().findViewById(R.id.tv_goods_edit_num)).getText().toString());
        assertNotNull(((ImageView) sheet.getDialog().findViewById(R.id.iv_goods_edit_reduce)).getDrawable());
        assertNotNull(((ImageView) sheet.getDialog().findViewById(R.id.iv_goods_edit_plus)).getDrawable());
        // over the limit of 2, 确定 turns grey; back at 1 it is red again
        View confirm = sheet.getDialog().findViewById(R.id.btn_add_promotion);
        // Two plus taps take the count from 1 to 3, past the limit of 2; getCurrent() reads the
        // drawable for the button's present state.
        sheet.getDialog().findViewById(R.id.iv_goods_edit_plus).performClick();
        sheet.getDialog().findViewById(R.id.iv_goods_edit_plus).performClick();
        assertEquals(0xFFB3B3B3, ((ColorDrawable) confirm.getBackground().getCurrent()).getColor());
        // Two minus taps bring the count back to 1, within the limit, so the button is red
        // 0xFFE4393C again.
        sheet.getDialog().findViewById(R.id.iv_goods_edit_reduce).performClick();
        sheet.getDialog().findViewById(R.id.iv_goods_edit_reduce).performClick();
        assertEquals(0xFFE4393C, ((ColorDrawable) confirm.getBackground().getCurrent()).getColor());
        sheet.getDialog().findViewById(R.id.btn_add_promotion).performClick();
        // idle(800) gives the purchase request time to answer; if nothing started, the latest
        // toast in the message shows what the screen said.
        MallTestSupport.idle(800);
        Intent commit = shadowOf(app).getNextStartedActivity();
        assertNotNull("promotion purchase opened nothing: " + ShadowToast.getTextOfLatestToast(), commit);
        CommitOrderActivity order = MallTestSupport.open(CommitOrderActivity.class, commit);
        assertNotNull(MallTestSupport.waitForText(order, "家用电钻套装"));
        assertNotNull("not at the sale price", MallTestSupport.waitForText(order, "199"));
    }

    /** The spec sheet the detail opened: its only colour is chosen already; confirm it. */
    private static void confirmSpec(GoodsInfoActivity detail) {
        // Runs pending work first, so the sheet's fragment transaction has committed before it is
        // looked up by tag.
        MallTestSupport.idle(0);
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("show_card_goods_info");
        assertNotNull("no spec sheet", sheet);
        // btn_add_shopcard confirms the sheet for add to cart, buy now and custom goods alike.
        sheet.getDialog().findViewById(R.id.btn_add_shopcard).performClick();
        // The wait lets the server's answer arrive and its toast or started activity appear before
        // the caller checks them.
        MallTestSupport.idle(800);
    }
}
