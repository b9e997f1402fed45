package com.evrinex.talvario.consumer.designer.project.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The signed-in designer's projects by status tab (Mine → 我的项目); the first tab ("all")
 * lists the server's projects, and a row opens that project's detail, which shows the project the
 * server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerProjectsJobTest extends StubServerTestBase {
    @Test
    public void listsTheProjectsAndOpensOne() {
        Activity page = HomeJobSupport.openDesignerProject("A9001");
        assertEquals(DesignerProjectDetailActivity.class, page.getClass());
        assertEquals("A9001", page.getIntent().getStringExtra("assetId"));

        // the detail shows the project as the server holds it: owner, style, the ERP-linked cost section
        assertEquals("新中式", ((TextView) page.findViewById(R.id.txt_dpd_designstyle)).getText().toString());
        assertEquals("王小明", ((TextView) page.findViewById(R.id.txt_dpd_name)).getText().toString());
        assertEquals("项目编号：P9001", ((TextView) page.findViewById(R.id.txt_dpd_project_needsid)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_designer_project_detail_cost).getVisibility());
        assertEquals("未选择优惠", ((TextView) page.findViewById(R.id.txt_dpd_cost_discount)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.txt_dpd_cost_facetopay).getVisibility());

        // rows show their captions and actions their text; an action is found and tapped by its text
        View root = page.getWindow().getDecorView();
        for (String shown : new String[] {"业主姓名", "未支付金额", "已支付金额", "发起收款", "现场收款", "收款"}) {
            assertNotNull(shown + " not shown: " + HomeJobSupport.dumpTexts(root), HomeJobSupport.findText(root, shown));
        }
        HomeJobSupport.findText(root, "发起收款").performClick();
        assertEquals(InitiateACollectionActivity.class.getName(), HomeJobSupport.nextStarted(page).getComponent().getClassName());
    }
}
