package com.talvario.malllib.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;
import com.talvario.malllib.commitorder.activity.CommitOrderActivity;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.router.common.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The cart from the Mine tab: deselect a line, delete a line, settle the rest into a pending order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ShopCarJobTest extends StubServerTestBase {
    @Test
    public void deselectDeleteAndSettle() {
        Application app = RuntimeEnvironment.getApplication();
        ShopCarActivity car = openCart();
        assertNotNull("cart not loaded", MallTestSupport.waitForText(car, "橡木复合地板"));
        assertNotNull(MallTestSupport.waitForText(car, "仿古釉面砖"));
        assertNotNull(MallTestSupport.waitForText(car, "家用电钻套装"));

        // the tiles stay in the cart but out of the order
        rowOf(car, "仿古釉面砖").findViewById(R.id.check_select).performClick();
        MallTestSupport.idle(500);

        // the drill set leaves the cart
        rowOf(car, "家用电钻套装").findViewById(R.id.item_shopcar).performLongClick();
        MallTestSupport.idle(0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MallTestSupport.idle(500);
        for (int i = 0; i < 30 && MallTestSupport.findText(car.getWindow().getDecorView(), "家用电钻套装") != null; i++) {
            MallTestSupport.idle(100);
        }
        assertNull("deleted line still shown", MallTestSupport.findText(car.getWindow().getDecorView(), "家用电钻套装"));

        car.findViewById(R.id.tv_shopcar_settle).performClick();
        MallTestSupport.idle(500);
        Intent commit = shadowOf(app).getNextStartedActivity();
        assertNotNull("settle opened nothing", commit);
        assertEquals(CommitOrderActivity.class.getName(), commit.getComponent().getClassName());
        CommitOrderActivity order = MallTestSupport.open(CommitOrderActivity.class, commit);
        // only the two floor boards are in the order
        assertNotNull("pending order not shown", MallTestSupport.waitForText(order, "共2件商品"));
        assertNull(MallTestSupport.findText(order.getWindow().getDecorView(), "仿古釉面砖"));
    }

    @Test
    public void changeLineSpec() {
        ShopCarActivity car = openCart();
        assertNotNull("cart not loaded", MallTestSupport.waitForText(car, "橡木复合地板"));
        assertNotNull(MallTestSupport.waitForText(car, "原木色"));

        // the brand's edit button, then the floor board line's spec
        View group = MallTestSupport.findText(car.getWindow().getDecorView(), "森木");
        while (group != null && group.findViewById(R.id.tv_edit) == null) {
            group = (View) group.getParent();
        }
        assertNotNull("no brand header", group);
        View row = rowOf(car, "橡木复合地板");
        group.findViewById(R.id.tv_edit).performClick();
        MallTestSupport.idle(300);
        row.findViewById(R.id.edit_commodity_spec).performClick();
        MallTestSupport.idle(800);

        // the spec sheet: choose the second colour and confirm
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("no spec sheet", sheet);
        View colour = MallTestSupport.waitForText(sheet.getWindow().getDecorView(), "深胡桃");
        assertNotNull("second colour not offered", colour);
        while (!colour.hasOnClickListeners()) {
            colour = (View) colour.getParent();
        }
        colour.performClick();
        MallTestSupport.idle(300);
        sheet.findViewById(R.id.btn_add_shopcard).performClick();
        MallTestSupport.idle(800);

        // the server keeps the new colour: the reloaded cart shows it in place of the old one
        assertNotNull("spec not changed", MallTestSupport.waitForText(car, "深胡桃"));
        assertNull(MallTestSupport.findText(car.getWindow().getDecorView(), "原木色"));
    }

    @Test
    public void longPressOnALineOnlyAsksToDeleteIt() {
        Application app = RuntimeEnvironment.getApplication();
        ShopCarActivity car = openCart();
        assertNotNull("cart not loaded", MallTestSupport.waitForText(car, "仿古釉面砖"));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // nothing started so far counts
        }

        // a finger held on the line until the long press, then lifted
        View line = rowOf(car, "仿古釉面砖").findViewById(R.id.item_shopcar);
        long down = SystemClock.uptimeMillis();
        line.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        MallTestSupport.idle(ViewConfiguration.getLongPressTimeout() + 200);
        line.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        MallTestSupport.idle(500);

        assertTrue("delete not asked", ShadowDialog.getLatestDialog().isShowing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue("product page opened too", opened == null
                || !GoodsInfoActivity.class.getName().equals(opened.getComponent().getClassName()));
    }

    /** Signs in and opens the cart from the Mine tab's mall service. */
    private static ShopCarActivity openCart() {
        MallTestSupport.signIn();
        // the cart asks for the member's region (location) first
        MallTestSupport.allowPermissions();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        Service.getMallService().showShopCar(mine);
        return MallTestSupport.open(ShopCarActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The cart row (with its check box) that shows the product name. */
    private static View rowOf(Activity activity, String name) {
        View view = MallTestSupport.findText(activity.getWindow().getDecorView(), name);
        while (view != null && view.findViewById(R.id.check_select) == null) {
            view = (View) view.getParent();
        }
        assertNotNull("no row for " + name, view);
        return view;
    }
}
