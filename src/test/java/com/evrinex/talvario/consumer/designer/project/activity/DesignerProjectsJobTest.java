package com.evrinex.talvario.consumer.designer.project.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job 8: the designer's projects by status tab, as Mine opens them (DesignerProjectActivity.start);
 * the first tab ("all") lists the server's projects, and a row opens that project's detail, which shows
 * the project the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerProjectsJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void listsTheProjectsAndOpensOne() {
        // the screen that opens it is an activity
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DesignerProjectActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(DesignerProjectActivity.class, intent).setup().get();

        TextView owner = null;
        for (int i = 0; i < 60 && owner == null; i++) {
            idle();
            owner = findText(activity.getWindow().getDecorView(), "王小明");
        }
        assertNotNull("the server's project is not listed", owner);

        ((View) owner.getParent()).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(DesignerProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A9001", detail.getStringExtra("assetId"));

        // the detail shows the project as the server holds it: owner, style, the ERP-linked cost section
        Activity page = Robolectric.buildActivity(DesignerProjectDetailActivity.class, detail).setup().get();
        TextView style = page.findViewById(R.id.txt_dpd_designstyle);
        for (int i = 0; i < 60 && !"新中式".contentEquals(style.getText()); i++) {
            idle();
        }
        assertEquals("新中式", style.getText().toString());
        assertEquals("王小明", ((TextView) page.findViewById(R.id.txt_dpd_name)).getText().toString());
        assertEquals("项目编号：P9001", ((TextView) page.findViewById(R.id.txt_dpd_project_needsid)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_designer_project_detail_cost).getVisibility());
        assertEquals("未选择优惠", ((TextView) page.findViewById(R.id.txt_dpd_cost_discount)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.txt_dpd_cost_facetopay).getVisibility());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
