package com.evrinex.talvario.consumer.designer.project.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.project.entity.BaseInfo;
import com.evrinex.talvario.consumer.designer.project.entity.FirstFeeState;
import com.evrinex.talvario.consumer.designer.project.entity.Promotion;
import com.evrinex.talvario.consumer.designer.transactiondetails.ui.PaidAmountDetailActivity;
import com.evrinex.talvario.stubserver.StubServer;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Job 8: money screens of a designer project as its detail opens them: initiating a collection
 * (amount from the server, then the order is created), the unpaid amounts listing that order, and
 * cancelling an unpaid one; then the start confirmation and its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobTest {
    private static StubServer server;
    private static final BaseInfo BASE_INFO = new Gson().fromJson("{\"erpId\":\"ERP7001\",\"projectId\":\"P9001\","
            + "\"projectType\":5,\"consumerName\":\"王小明\",\"consumerMobile\":\"13800000001\",\"communityName\":\"望京花园\","
            + "\"address\":\"3-2-301\",\"canOPts\":true,\"provinceName\":\"北京\",\"cityName\":\"北京市\",\"districtName\":\"朝阳区\","
            + "\"provinceCode\":\"110000\",\"cityCode\":\"110100\",\"districtCode\":\"110105\",\"roomType\":\"L2B1\",\"houseType\":\"1\","
            + "\"houseArea\":\"89\"}", BaseInfo.class);

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signInDesigner() {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000002", "secret4");
    }

    @Test
    public void collectsThenListsAndCancelsUnpaid() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InitiateACollectionActivity.start(caller, BASE_INFO, null, false);
        Activity collecting = start(nextStarted(caller));
        TextView action = collecting.findViewById(R.id.tv_designer_action);
        assertTrue("the amount to collect is not shown", waitFor(() -> action.getVisibility() == View.VISIBLE));
        assertTrue(((TextView) collecting.findViewById(R.id.tv_designer_summary)).getText().toString().contains("19"));
        action.performClick();
        assertTrue(waitFor(collecting::isFinishing));

        UnPaidAmountDetailsActivity.start(caller, new FirstFeeState("P9001", "M9001", false, false, false));
        Activity unpaid = start(nextStarted(caller));
        View root = unpaid.getWindow().getDecorView();
        TextView totals = unpaid.findViewById(R.id.tv_designer_summary);
        // 8000 + 12000 seeded, plus the 20000 just collected
        assertTrue("the new collection is not counted", waitFor(() -> totals.getText().toString().contains("40000.00")));
        assertTrue(waitFor(() -> findText(root, "设计费") != null));

        // the unpaid design fee is cancelled after confirming
        View designFee = (View) findText(root, "设计费").getParent().getParent();
        designFee.findViewById(R.id.txt_pd_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the cancelled collection is still listed", waitFor(() -> findText(root, "设计费") == null));
        assertNotNull(findText(root, "工程款"));
    }

    @Test
    public void startsTheProjectThenShowsTheStart() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectStartActivity.start(caller, BASE_INFO);
        Activity starting = start(nextStarted(caller));
        starting.findViewById(R.id.tv_designer_action).performClick();
        assertTrue(waitFor(starting::isFinishing));

        ProjectStartDetailActivity.start(caller, "P9001");
        Activity detail = start(nextStarted(caller));
        TextView summary = detail.findViewById(R.id.tv_designer_summary);
        assertTrue("the start is not shown", waitFor(() -> summary.getText().toString().contains("王小明")));
        ViewGroup roles = detail.findViewById(R.id.rv_designer_list);
        assertTrue(waitFor(() -> findText(roles, "13800000001") != null));
    }

    @Test
    public void entersTheContractThenChoosesDiscounts() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InputContractActivity.start(caller, BASE_INFO, null);
        Activity contract = start(nextStarted(caller));
        assertEquals("王小明", ((EditText) contract.findViewById(R.id.edit_input_owner_name)).getText().toString());
        ((TextView) contract.findViewById(R.id.tv_house_type)).setText("两室一厅");
        ((TextView) contract.findViewById(R.id.tv_type_of_house)).setText("毛坯");
        ((TextView) contract.findViewById(R.id.tv_sign_date)).setText("2026-12-01");
        ((TextView) contract.findViewById(R.id.tv_start_date)).setText("2026-12-10");
        ((EditText) contract.findViewById(R.id.edit_input_work_day)).setText("60");
        ((TextView) contract.findViewById(R.id.tv_finish_date)).setText("2027-02-08");
        ((EditText) contract.findViewById(R.id.edit_contract_money)).setText("126000");
        contract.findViewById(R.id.tv_erp_project_next).performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), waitFor(contract::isFinishing));
        String sent = call(server.baseUrl(), "GET", "/stub/designer/contract/P9001", null);
        assertTrue(sent, sent.contains("\"126000\"") && sent.contains("ERP7001") && sent.contains("\"proNumber\":\"60\""));

        ChoiceDiscountActivity.start(caller, BASE_INFO, Arrays.asList(new Promotion(1, "", "PM1", "新客立减", false),
                new Promotion(1, "", "PM2", "满额返现", true)));
        Activity discount = start(nextStarted(caller));
        View root = discount.getWindow().getDecorView();
        assertTrue(waitFor(() -> findText(root, "新客立减") != null));
        findText(root, "新客立减").performClick();
        findText(root, "满额返现").performClick();
        discount.findViewById(R.id.tv_designer_action).performClick();
        assertTrue(waitFor(discount::isFinishing));
        assertTrue(call(server.baseUrl(), "GET", "/stub/designer/discount/P9001", null).contains("\"PM1\""));
    }

    @Test
    public void showsPaidDrawingPlanAndChargeback() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PaidAmountDetailActivity.start(caller, new FirstFeeState("P9001", "M9001", false, false, false));
        Activity paid = start(nextStarted(caller));
        TextView paidSummary = paid.findViewById(R.id.tv_designer_summary);
        assertTrue("the paid amount is not shown", waitFor(() -> paidSummary.getText().toString().contains("5000")));

        DrawingPriceDetailActivity.start(caller, "P9001");
        Activity drawing = start(nextStarted(caller));
        TextView drawingSummary = drawing.findViewById(R.id.tv_designer_summary);
        assertTrue("the drawing price is not shown", waitFor(() -> drawingSummary.getText().toString().contains("望京花园方案")));
        assertTrue(drawingSummary.getText().toString().contains("3500"));

        PlanPriceActivity.start(caller, "Q3001");
        Activity plan = start(nextStarted(caller));
        assertTrue("the quote summary is not listed", waitFor(() -> findText(plan.getWindow().getDecorView(), "基础工程") != null));

        ChargebackDetailActivity.start(caller, new ArrayList<>(Arrays.asList("DC8001")), 0);
        Activity chargeback = start(nextStarted(caller));
        TextView chargebackSummary = chargeback.findViewById(R.id.tv_designer_summary);
        assertTrue("the refund is not shown", waitFor(() -> chargebackSummary.getText().toString().contains("商户审核中")));
        assertTrue(chargebackSummary.getText().toString().contains("业主改期"));
    }
}
