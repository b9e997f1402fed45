package com.evrinex.talvario.consumer.consumer.project.ui.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.layout;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7: Mine's "我的项目" (ConsumerProjectListActivity): the owner's projects with their status,
 * a project's detail from the list, cancelling its reservation (CancelOrderActivity) which the
 * server keeps and the detail then shows, and the contracts and paid amount of a project under way.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProjectsJobTest extends StubServerTestBase {
    @Test
    public void listDetailCancelAndContracts() throws Exception {
        Activity listScreen = HomeJobSupport.openFromMine(HomeJobSupport.signIn(true, "20000001"), R.id.ll_my_designer_project);
        assertEquals(ConsumerProjectListActivity.class, listScreen.getClass());

        RecyclerView list = ((SwipeRecyclerView) listScreen.findViewById(R.id.consumer_project_recyclerview)).getRecyclerView();
        assertTrue("no projects", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        layout(list);
        assertNotNull(findText(list.getChildAt(0), "待预约"));
        assertNotNull(findText(list.getChildAt(1), "进行中"));

        // the first project's detail, then cancel its reservation
        list.getChildAt(0).findViewById(R.id.item_project_detail_layout).performClick();
        Intent open = shadowOf(listScreen).getNextStartedActivity();
        assertEquals("CP4001", open.getStringExtra("consumerProjectId"));
        Activity detail = start(open);
        View cancel = detail.findViewById(R.id.tv_cancel_reservation);
        assertTrue("no cancel action", waitFor(() -> cancel.getVisibility() == View.VISIBLE));
        cancel.performClick();
        Intent cancelIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity cancelScreen = start(cancelIntent);
        RadioGroup reasons = cancelScreen.findViewById(R.id.rg_cancel_reason);
        reasons.check(reasons.getChildAt(0).getId());
        cancelScreen.findViewById(R.id.btn_cancel_submit).performClick();
        assertTrue("not cancelled", waitFor(cancelScreen::isFinishing));
        assertTrue(call(server.baseUrl(), "GET", "/gateway-sign/api/v1/demand/customer/project/CP4001", null).contains("已取消预约"));
        shadowOf(detail).receiveResult(cancelIntent, Activity.RESULT_OK, null);
        assertTrue("detail not reloaded", waitFor(() -> findText(detail.getWindow().getDecorView(), "您已取消预约") != null));
        assertEquals(View.GONE, cancel.getVisibility());

        // the project under way: its contracts
        list.getChildAt(1).findViewById(R.id.item_project_detail_layout).performClick();
        Activity underWay = start(shadowOf(listScreen).getNextStartedActivity());
        assertEquals("CP4002", underWay.getIntent().getStringExtra("consumerProjectId"));
        View contracts = underWay.findViewById(R.id.contract_detail_layout);
        assertTrue("no contract section", waitFor(contracts::isShown));
        contracts.performClick();
        Activity contractScreen = start(shadowOf(underWay).getNextStartedActivityForResult().intent);
        RecyclerView contractList = contractScreen.findViewById(R.id.rv_contract_list);
        assertTrue("no contracts", waitFor(() -> contractList.getAdapter().getItemCount() == 1));
        layout(contractList);
        assertNotNull(findText(contractList, "设计服务合同.pdf"));

        // and what was paid on its main order (已支付金额)
        underWay.findViewById(R.id.detail_paid_layout).performClick();
        TextView paid = start(shadowOf(underWay).getNextStartedActivity()).findViewById(R.id.tv_designer_summary);
        assertTrue("no paid amount", waitFor(() -> paid.getText().toString().endsWith("已付 2000.00")));
    }
}
