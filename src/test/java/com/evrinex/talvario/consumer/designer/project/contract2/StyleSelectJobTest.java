package com.evrinex.talvario.consumer.designer.project.contract2;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.TagsBeans;
import com.evrinex.talvario.consumer.newhome.activity.HomeCase3DActivity;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The style picker (StyleSelectFragment) hosted on its own: it lists the styles of the stand-in server;
 * the chosen style opens the 3D case list (HomeCase3DActivity), which shows only that style's cases.
 */
@RunWith(RobolectricTestRunner.class)
public class StyleSelectJobTest extends StubServerTestBase {
    @Test
    public void chosenStyleOpensItsCases() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StyleSelectFragment styles = StyleSelectFragment.Companion.create();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, styles).commitNow();

        // owner.json: 现代, 北欧, 新中式, 美式
        assertTrue("styles not listed", waitFor(() -> findText(styles.getView(), "北欧") != null));
        GridView grid = styles.getView().findViewById(R.id.gv_selected_style);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        styles.getView().findViewById(R.id.btn_confirm_creation).performClick();

        Intent cases = nextStarted(host);
        assertEquals(HomeCase3DActivity.class.getName(), cases.getComponent().getClassName());
        TagsBeans style = (TagsBeans) cases.getBundleExtra("tags").getSerializable("style");
        assertEquals("现代", style.getName());

        // cases.json, 3D: 周设计 and 陈设计 are 现代, 林设计 is 北欧
        HomeCase3DActivity list = start(HomeCase3DActivity.class, cases);
        assertTrue("3D cases of the style not listed", waitFor(() -> findText(list.getWindow().getDecorView(), "周设计") != null));
        assertTrue(findText(list.getWindow().getDecorView(), "林设计") == null);
    }
}
