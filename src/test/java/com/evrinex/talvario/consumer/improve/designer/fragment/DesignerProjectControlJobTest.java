package com.evrinex.talvario.consumer.improve.designer.fragment;

import static com.evrinex.talvario.consumer.HomeJobSupport.dumpTexts;
import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old designer project tabs (DesignerProjectControlFragment) hosted on their own: the elite tab lists the
 * designer's elite demands, the ordinary tab the custom ones, the package tab the package (北舒) demands, the
 * other tab the order-grab hall, and an elite row opens that demand's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerProjectControlJobTest extends StubServerTestBase {
    @Test
    public void eliteAndOrdinaryTabsLoad() {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000002", "secret4");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DesignerProjectControlFragment.newInstance()).commitNow();
        View root = host.getWindow().getDecorView();

        // designer.json: elite demand 8401 (孙丽, 金茂府, one bidder), custom demand 8701 (周强)
        assertTrue("elite orders not listed: " + dumpTexts(root), waitFor(() -> findText(root, "孙丽") != null));
        assertNull("a custom demand shows among the elite orders", findText(root, "周强"));
        View row = (View) findText(root, "孙丽").getParent().getParent();
        assertEquals(R.id.ll_consumer_decoration, row.getId());
        // the row's values come with their captions
        assertNotNull(findText(row, host.getString(R.string.needs_id_str)));
        assertNotNull(findText(row, host.getString(R.string.x_house_state_str)));
        // its house type and style codes read as words (space.json, style.json)
        assertEquals("新房", ((TextView) row.findViewById(R.id.tv_decoration_house_type)).getText().toString());
        assertEquals("欧式", ((TextView) row.findViewById(R.id.tv_decoration_style)).getText().toString());

        findText(root, "普通方案").performClick();
        assertTrue("ordinary orders not listed: " + dumpTexts(root), waitFor(() -> findText(root, "周强") != null));

        // package demands 刘洋 and 王小明; the order-grab hall 赵敏
        findText(root, "套餐").performClick();
        assertTrue("package orders not listed: " + dumpTexts(root),
                waitFor(() -> findText(root, "刘洋") != null && findText(root, "王小明") != null));
        assertNull("an other-type demand shows among the package orders", findText(root, "赵敏"));
        findText(root, "其它").performClick();
        assertTrue("order-grab hall not listed: " + dumpTexts(root), waitFor(() -> findText(root, "赵敏") != null));
        assertNull("a package demand shows in the order-grab hall", findText(root, "刘洋"));

        findText(root, "精良方案").performClick();
        assertTrue(waitFor(() -> findText(root, "孙丽") != null));
        row.performClick();
        Intent detail = nextStarted(host);
        assertEquals("com.evrinex.talvario.consumer.consumer.decoration.activity.DesignDetailsActivity",
                detail.getComponent().getClassName());
        assertEquals("8401", detail.getStringExtra("asset_id"));
    }
}
