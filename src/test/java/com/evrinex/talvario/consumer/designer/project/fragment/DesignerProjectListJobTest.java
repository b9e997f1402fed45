package com.evrinex.talvario.consumer.designer.project.fragment;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
 * The designer's project lists by type (DesignerProjectListFragment, one DesignerPackageFragment a tab)
 * hosted on their own: the package tab lists the package demands of the stand-in server, and a row
 * opens that demand's design order.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerProjectListJobTest extends StubServerTestBase {
    @Test
    public void packageTabListsAndOpensDemands() {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000002", "secret4");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DesignerProjectListFragment lists = DesignerProjectListFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lists).commitNow();
        View root = host.getWindow().getDecorView();

        assertTrue("tabs not shown", waitFor(() -> findText(root, "个性定制") != null && findText(root, "其它") != null));
        findText(root, "套餐").performClick();
        // designer.json: the package demands 8101 (北舒套餐 - 望京花园) and 8102; 8201 is of the other tab
        assertTrue("package demands not listed", waitFor(() -> findText(root, "北舒套餐 - 海岸城") != null));
        assertTrue(findText(root, "东四小区") == null);

        View row = (View) findText(root, "北舒套餐 - 望京花园").getParent();
        assertEquals(R.id.ll_consumer_decoration, row.getId());
        row.performClick();
        Intent detail = nextStarted(host);
        assertEquals("com.evrinex.talvario.consumer.consumer.decoration.activity.DesignDetailsActivity",
                detail.getComponent().getClassName());
        assertEquals("8101", detail.getStringExtra("asset_id"));
        // the detail shows that demand's design order: its consumer and community
        Activity page = start(detail);
        TextView consumer = page.findViewById(R.id.tv_x_name);
        assertTrue("detail not loaded", waitFor(() -> "王小明".contentEquals(consumer.getText())));
        assertEquals("/北舒套餐 - 望京花园", ((TextView) page.findViewById(R.id.tv_package_name)).getText().toString());
        // and its house type and style (houseType "1", decorationStyle "chinese") as the words of space.json / style.json
        assertEquals("新房", ((TextView) page.findViewById(R.id.tv_x_house_state)).getText().toString());
        assertEquals("中式", ((TextView) page.findViewById(R.id.tv_x_like)).getText().toString());
    }
}
