/*
 * Each test opens project A9001's detail through HomeJobSupport, taps one of its rows or buttons,
 * starts the activity that tap launched with start(nextStarted(project)), and checks either the
 * screen's texts or what the stub server recorded. The detail activity stays open for a whole test
 * and serves as the launch point for several screens in turn. After a child screen changes server
 * data, backTo pauses and resumes the detail so it reloads before its texts are read. Screens load
 * asynchronously, so every read of loaded data is wrapped in waitFor.
 */
package com.evrinex.talvario.consumer.designer.project.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.utils.ProjectUtils;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Money screens of the signed-in designer's project, from its detail (Mine → 我的项目 → the
 * project): initiating a collection (the amounts from the server under their captions, fixed where
 * the server says so, then the order is created), the unpaid amounts listing that order, and
 * cancelling an unpaid one; the start confirmation and its detail; the contract and the discounts,
 * which the collection screen then shows; the drawing price, the delivered case's quote and the paid
 * amount's payments.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobTest extends StubServerTestBase {
    /**
     * Covers the whole collection round: the order is created on the collection screen, appears in
     * the unpaid total, and one unpaid entry is then cancelled.
     */
    @Test
    public void collectsThenListsAndCancelsUnpaid() {
        Activity project = HomeJobSupport.openDesignerProject("A9001");
        project.findViewById(R.id.txt_dpd_cost_topay).performClick();
        Activity collecting = start(nextStarted(project));
        TextView action = collecting.findViewById(R.id.tv_designer_action);
        // The action is treated as loaded once visible; reading the amount rows earlier could
        // compare against fields not yet filled.
        assertTrue("the amount to collect is not shown", waitFor(() -> action.getVisibility() == View.VISIBLE));
        // each amount beside its caption; the seed's editStatus keeps amount and discount as they are
        int[] rows = {R.id.et_collection_amount, R.id.et_collection_discount, R.id.tv_collection_cash_back, R.id.tv_collection_real_amount};
        // Index-aligned with rows: row i must show shown[i][1] and carry caption shown[i][0]; the
        // real amount follows as 20000.00 minus 1000.00 discount minus 0.00 cash back, giving
        // 19000.00.
        String[][] shown = {{"收款金额", "20000.00"}, {"优惠金额", "1000.00"}, {"返现金额", "0.00"}, {"实收金额", "19000.00"}};
        for (int i = 0; i < rows.length; i++) {
            TextView value = collecting.findViewById(rows[i]);
            assertEquals(shown[i][1], value.getText().toString());
            // The caption is searched only inside the value's parent, so it must sit in the same
            // row container as the value.
            assertNotNull(shown[i][0] + " not shown", findText((View) value.getParent(), shown[i][0]));
        }
        assertFalse(collecting.findViewById(R.id.et_collection_amount).isEnabled());
        assertFalse(collecting.findViewById(R.id.et_collection_discount).isEnabled());
        // Tapping the action creates the order; the screen finishing is the only signal the test
        // waits for.
        action.performClick();
        assertTrue(waitFor(collecting::isFinishing));

        project.findViewById(R.id.btn_dpd_cost_wait).performClick();
        Activity unpaid = start(nextStarted(project));
        View root = unpaid.getWindow().getDecorView();
        // The summary is read by polling, because it fills in only after the unpaid list loads.
        TextView totals = unpaid.findViewById(R.id.tv_designer_summary);
        // 8000 + 12000 seeded, plus the 20000 just collected
        assertTrue("the new collection is not counted", waitFor(() -> totals.getText().toString().contains("40000.00")));
        assertTrue(waitFor(() -> findText(root, "设计费") != null));

        // the unpaid design fee is cancelled after confirming
        View designFee = (View) findText(root, "设计费").getParent().getParent();
        // The row is the caption's grandparent, so the cancel button is found within that one
        // entry and not in another row.
        designFee.findViewById(R.id.txt_pd_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The design fee vanishing while the construction fee (工程款) stays shows that only the
        // confirmed entry was removed.
        assertTrue("the cancelled collection is still listed", waitFor(() -> findText(root, "设计费") == null));
        assertNotNull(findText(root, "工程款"));
    }

    /**
     * Confirms the project start, then checks that the detail's start stage and the start detail
     * screen reflect it.
     */
    @Test
    public void startsTheProjectThenShowsTheStart() {
        Activity project = HomeJobSupport.openDesignerProject("A9001");
        project.findViewById(R.id.txt_dpd_start_todo).performClick();
        Activity starting = start(nextStarted(project));
        starting.findViewById(R.id.tv_designer_action).performClick();
        // Tapping the action submits the start; the screen finishing marks the end of that
        // request.
        assertTrue(waitFor(starting::isFinishing));

        // Without this reload the detail would keep the stage text it loaded before the start.
        backTo(project);
        TextView stage = project.findViewById(R.id.txt_dpd_start_stage);
        // The current stage text goes into the failure message so a wrong stage is visible in the
        // report.
        assertTrue("the start is not under way: " + stage.getText(), waitFor(() -> "待交底".contentEquals(stage.getText())));
        project.findViewById(R.id.btn_dpd_start_detail).performClick();
        Activity detail = start(nextStarted(project));
        TextView summary = detail.findViewById(R.id.tv_designer_summary);
        // The owner's name in the summary and the owner's mobile in the role list show that the
        // start detail belongs to this project.
        assertTrue("the start is not shown", waitFor(() -> summary.getText().toString().contains("王小明")));
        ViewGroup roles = detail.findViewById(R.id.rv_designer_list);
        assertTrue(waitFor(() -> findText(roles, "13800000001") != null));
    }

    /**
     * Checks the collection screen before a contract or discount exists, then enters the contract,
     * chooses a discount, and checks that the collection screen names it.
     */
    @Test
    public void entersTheContractThenChoosesDiscounts() throws Exception {
        Activity project = HomeJobSupport.openDesignerProject("A9001");
        // before both, the collection screen offers to enter the contract (none is signed) and names no promotion
        project.findViewById(R.id.txt_dpd_cost_topay).performClick();
        Activity collecting = start(nextStarted(project));
        // "--" is what the screen shows while no promotion has been chosen.
        assertEquals("--", ((TextView) collecting.findViewById(R.id.tv_collection_promotions)).getText().toString());
        collecting.findViewById(R.id.tv_collection_input_contract).performClick();
        // Only the launched target is checked; the contract is entered from the detail's own entry
        // instead.
        assertEquals(InputContractActivity.class.getName(), nextStarted(collecting).getComponent().getClassName());

        project.findViewById(R.id.txt_dpd_contract_insert).performClick();
        Activity contract = start(nextStarted(project));
        // The owner's name arrives prefilled from the project; the fields below are set directly,
        // bypassing any pickers.
        assertEquals("王小明", ((EditText) contract.findViewById(R.id.edit_input_owner_name)).getText().toString());
        ((TextView) contract.findViewById(R.id.tv_house_type)).setText("两室一厅");
        ((TextView) contract.findViewById(R.id.tv_type_of_house)).setText("毛坯");
        ((TextView) contract.findViewById(R.id.tv_sign_date)).setText("2026-12-01");
        ((TextView) contract.findViewById(R.id.tv_start_date)).setText("2026-12-10");
        ((EditText) contract.findViewById(R.id.edit_input_work_day)).setText("60");
        ((TextView) contract.findViewById(R.id.tv_finish_date)).setText("2027-02-08");
        ((EditText) contract.findViewById(R.id.edit_contract_money)).setText("126000");
        contract.findViewById(R.id.tv_erp_project_next).performClick();
        // The latest toast's text is the failure message, so a rejected form shows why it stayed
        // open.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), waitFor(contract::isFinishing));
        String sent = call(server.baseUrl(), "GET", "/stub/designer/contract/P9001", null);
        // The stub's record for P9001 must hold the 126000 contract money, the linked ERP7001
        // number and 60 as work days.
        assertTrue(sent, sent.contains("\"126000\"") && sent.contains("ERP7001") && sent.contains("\"proNumber\":\"60\""));

        project.findViewById(R.id.btn_dpd_cost_discount).performClick();
        Activity discount = start(nextStarted(project));
        View root = discount.getWindow().getDecorView();
        assertTrue(waitFor(() -> findText(root, "新客立减") != null));
        // A discount is picked by tapping its text, so the list must have loaded first.
        findText(root, "新客立减").performClick();
        discount.findViewById(R.id.tv_designer_action).performClick();
        assertTrue(waitFor(discount::isFinishing));
        // PR01 in the stub's record confirms that the chosen discount was saved for P9001.
        assertTrue(call(server.baseUrl(), "GET", "/stub/designer/discount/P9001", null).contains("\"PR01\""));
        backTo(project);
        TextView chosen = project.findViewById(R.id.txt_dpd_cost_discount);
        // With exactly one discount chosen, the detail must read 已选择1种优惠.
        assertTrue("the chosen discount is not shown: " + chosen.getText(), waitFor(() -> "已选择1种优惠".contentEquals(chosen.getText())));
        project.findViewById(R.id.txt_dpd_cost_topay).performClick();
        Activity collectingAfter = start(nextStarted(project));
        assertEquals("新客立减", ((TextView) collectingAfter.findViewById(R.id.tv_collection_promotions)).getText().toString());
    }

    @Test
    public void showsPaidDrawingAndPlan() {
        Activity project = HomeJobSupport.openDesignerProject("A9001");
        project.findViewById(R.id.btn_dpd_price_detail).performClick();
        Activity drawing = start(nextStarted(project));
        TextView drawingSummary = drawing.findViewById(R.id.tv_designer_summary);
        assertTrue("the drawing price is not shown", waitFor(() -> drawingSummary.getText().toString().contains("望京花园方案")));
        assertTrue(drawingSummary.getText().toString().contains("3500"));

        // the delivered case's quote
        RecyclerView cases = project.findViewById(R.id.rcy_dpd_delivery);
        // Measured at 1080 exact width and at most 1920 height, then laid out to that box, so the
        // RecyclerView creates its row views and getChildAt(0) returns the first case.
        cases.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        cases.layout(0, 0, 1080, 1920);
        cases.getChildAt(0).findViewById(R.id.txt_dpd_delivery_price).performClick();
        Activity plan = start(nextStarted(project));
        assertTrue("the quote summary is not listed", waitFor(() -> findText(plan.getWindow().getDecorView(), "基础工程") != null));

        // the paid amounts of the project's main order: its payments add up to the project's 已支付
        project.findViewById(R.id.btn_dpd_cost_collected).performClick();
        Activity paid = start(nextStarted(project));
        TextView paidSummary = paid.findViewById(R.id.tv_designer_summary);
        // endsWith makes 已付 12000.00 the summary's final part, whatever comes before it.
        assertTrue("the paid amount is not shown", waitFor(() -> paidSummary.getText().toString().endsWith("已付 12000.00")));
        RecyclerView payments = paid.findViewById(R.id.rv_designer_list);
        HomeJobSupport.layout(payments);
        double sum = 0;
        for (int i = 0; i < payments.getChildCount(); i++) {
            // substring(1) drops the first character, the currency sign, so each amount parses as
            // a plain number.
            sum += Double.parseDouble(((TextView) payments.getChildAt(i).findViewById(R.id.txt_td_amount)).getText().toString().substring(1));
        }
        assertEquals(2, payments.getChildCount());
        assertNotNull(findText(payments, "PAY20261108002"));
        // The payments' sum, formatted and prefixed with ¥, must match the detail's paid text
        // exactly; for a 12000.00 paid total the two rows must add to 12000.
        assertEquals(((TextView) project.findViewById(R.id.txt_dpd_cost_collected)).getText().toString(), "¥" + ProjectUtils.formatMoney(sum));
    }

    /** The user comes back to the project, which reloads as it shows again. */
    private static void backTo(Activity project) {
        // Only the pause and resume callbacks run; the activity is neither stopped nor recreated,
        // so views the test already holds stay attached.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(project);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(project);
    }
}
