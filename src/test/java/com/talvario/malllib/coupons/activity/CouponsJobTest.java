/*
 * Checks two coupon flows on Robolectric screens that load their data from the server. The first
 * test opens the coupons screen from the Mine tab and uses `page` to find each status page among
 * the fragments. It checks that each coupon sits only on its own page, then draws one card to a
 * bitmap and samples its colours. The second test buys a product now, opens the coupon picker from
 * the commit screen and checks which coupons are offered. It then hands the picker's result back
 * to the commit screen and checks that the total drops.
 */
package com.talvario.malllib.coupons.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;
import com.talvario.malllib.commitorder.activity.CommitOrderActivity;
import com.talvario.malllib.commitorder.activity.SelectCouponActivity;
import com.talvario.malllib.coupons.fragment.CouponsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * My coupons by status (Mine tab); at checkout only the coupons the sub-order reaches are
 * offered, and the chosen one is named on its row and taken off by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsJobTest extends StubServerTestBase {
    /**
     * NATIVE graphics mode makes Robolectric really draw pixels, and the bitmap samples below
     * depend on that.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myCouponsAreListedByStatus() {
        // The cast throws ClassCastException if the ll_coupon entry starts any screen other than
        // CouponsActivity.
        CouponsActivity coupons = (CouponsActivity) HomeJobSupport.openFromMine(MallTestSupport.signIn(), R.id.ll_coupon);
        // Once the 1000 coupon is shown, the status pages exist, so `page` can find them by their
        // arguments.
        assertNotNull(MallTestSupport.waitForText(coupons, "满1000可用"));

        // Page "1" holds the usable coupon and page "2" the used one; each coupon text must appear
        // on its own page and be absent from the other.
        View usable = page(coupons, "1");
        View used = page(coupons, "2");
        // The used page may load later than the usable one, so its text is waited for, while the
        // usable page is only searched.
        assertNotNull(MallTestSupport.waitForText(used, "满200可用"));
        assertNotNull(MallTestSupport.findText(usable, "满1000可用"));
        assertNull(MallTestSupport.findText(usable, "满200可用"));
        assertNull(MallTestSupport.findText(used, "满1000可用"));
        // each card names its coupon's code
        assertNotNull(MallTestSupport.findText(usable, "CP20260001"));

        // a card is light behind its grey 券码/有效期/使用规则 text, coloured only under its amount
        View card = MallTestSupport.findText(usable, "满1000可用");
        // Climbs from the text view up to the card's root layout, so the whole card is drawn and
        // not just the text.
        while (card.getId() != R.id.item_coupon_layout) {
            card = (View) card.getParent();
        }
        Bitmap picture = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(picture));
        // Samples 6 px in from the right edge at mid-height, behind the grey text; all three
        // channels above 230 means near white.
        int behindText = picture.getPixel(card.getWidth() - 6, card.getHeight() / 2);
        assertTrue(Integer.toHexString(behindText), Color.red(behindText) > 230 && Color.green(behindText) > 230 && Color.blue(behindText) > 230);
        // Samples 4 px in from the left edge, under the amount; green below 150 rules out white or
        // grey there.
        int underAmount = picture.getPixel(4, card.getHeight() / 2);
        assertTrue(Integer.toHexString(underAmount), Color.green(underAmount) < 150);
    }

    @Test
    public void onlyCouponsTheOrderReachesAreOfferedAndTheChosenOneIsNamed() {
        CommitOrderActivity commit = MallTestSupport.buyNow(MallTestSupport.openGoods(MallTestSupport.signIn(), "橡木复合地板"));
        View couponRow = null;
        // The assignment inside the condition both stores and tests the row, so polling stops as
        // soon as it exists, after at most 100 rounds of idle(100).
        for (int i = 0; i < 100 && (couponRow = commit.findViewById(R.id.select_coupon_layout)) == null; i++) {
            MallTestSupport.idle(100);
        }
        couponRow.performClick();

        // The same `pick` intent is passed to receiveResult later, so the returned result matches
        // this request.
        Intent pick = shadowOf(commit).getNextStartedActivity();
        assertEquals(SelectCouponActivity.class.getName(), pick.getComponent().getClassName());
        SelectCouponActivity select = MallTestSupport.open(SelectCouponActivity.class, pick);
        // the ¥168 order reaches the 100 threshold, not the 1000 one
        View coupon = MallTestSupport.waitForText(select, "满100可用");
        // The whole decor view is searched, so the 1000 coupon is absent anywhere in the picker,
        // not just in one list.
        assertNull(MallTestSupport.findText(select.getWindow().getDecorView(), "满1000可用"));
        MallTestSupport.tapRow(coupon);
        MallTestSupport.idle(0);
        // Tapping a coupon finishes the picker, which is how it returns the choice.
        assertTrue(select.isFinishing());

        // the row names the chosen coupon and the server takes it off: 158
        shadowOf(commit).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertNotNull(MallTestSupport.waitForText(commit, "满100减10"));
        // 168 − 10 = 158 is only looked for inside tv_total_amount, so the same digits elsewhere
        // on the screen don't satisfy the check.
        assertNotNull("coupon not priced in", MallTestSupport.waitForText(commit.findViewById(R.id.tv_total_amount), "158"));
    }

    /** The coupon list page of the given status inside the coupons screen. */
    private static View page(FragmentActivity activity, String status) {
        // Searches only the top-level CouponsFragment's child fragments and matches the status
        // against each child's "coupon_type_item" argument; the first match wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponsFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (status.equals(child.getArguments().getString("coupon_type_item"))) {
                        return child.getView();
                    }
                }
            }
        }
        // Fails the test and names the status when no child page carries it.
        throw new AssertionError("no page " + status);
    }
}
