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
 * Mine's "我的项目" (ConsumerProjectListActivity): the owner's projects with their status,
 * a project's detail from the list, cancelling its reservation (CancelOrderActivity) which the
 * server keeps and the detail then shows, and the captioned rows, contracts and paid amount of a
 * project under way, whose payment reports back to the detail.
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
        // its designer is the signed-in designer member (sso.json 20000002)
        assertNotNull(findText(list.getChildAt(1), "郑设计"));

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
        // each row shows its caption beside its value
        int[] rows = {R.id.consumer_project_item_ownername, R.id.consumer_project_item_phone, R.id.detail_sign_time,
                R.id.detail_complete_time, R.id.tv_work_day, R.id.tv_detail_contract_amount,
                R.id.tv_detail_wait_paid_amount, R.id.tv_detail_paid_amount};
        String[] captions = {"业主姓名", "联系电话", "签约日期", "竣工日期", "工期（天）", "合同金额", "未支付金额", "已支付金额"};
        for (int i = 0; i < rows.length; i++) {
            View row = (View) underWay.findViewById(rows[i]).getParent();
            assertNotNull(captions[i] + " not shown: " + HomeJobSupport.dumpTexts(row), findText(row, captions[i]));
        }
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

        // paying what is due: the pay screen reports back to the detail, which then shows it paid (the Alipay
        // stand-in never pays, so the server is told the project is paid and the pay screen's OK is delivered)
        shadowOf(underWay).clearNextStartedActivities();
        underWay.findViewById(R.id.button_pay_amount).performClick();
        Intent pay = HomeJobSupport.nextStarted(underWay);
        assertEquals(com.talvario.malllib.paymentorder.ui.PaymentOrderActivity.class.getName(), pay.getComponent().getClassName());
        call(server.baseUrl(), "POST", "/stub/owner/projects/CP4002/paid", "{}");
        shadowOf(underWay).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("isRefresh", true));
        View payButton = underWay.findViewById(R.id.button_pay_amount);
        assertTrue("detail not reloaded after paying", waitFor(() -> !payButton.isEnabled()));
    }
}
