/*
 * Signs in to the home screen, waits for the package info cache, opens the package home from the
 * home tab's tile and checks its rooms and brands. It then fills the budget calculator and submits
 * it, first with a wrong SMS code and then with the code the stub server issued. The before-step
 * resets ARouter's static context so routing in this test resolves against the current
 * Application. The assertions rely on seeded server data: one model room, four brands, and a count
 * of 12580 that becomes 12581 after the one accepted submission.
 */
package com.evrinex.talvario.consumer.consumer.decoration.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.fragment.ConsumerHomeFragment;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The decoration-package home (the home tab's 整装套餐 tile, after the home screen has
 * cached the package info) shows the model rooms and brands; its calculator asks the server for an
 * SMS code and sends the budget form with it, which the server counts.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageHomeJobTest extends StubServerTestBase {
    /** ARouter initialises once per JVM: point it at this test's Application, as a fresh process would. */
    @Before
    public void freshProcess() throws Exception {
        // mContext is a static field, so it is set with a null target; a renamed class or field
        // fails the setup with a reflection error before any test runs.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void packageHomeAndBudgetWithSmsCode() throws Exception {
        ConsumerHomeActivity home = HomeJobSupport.signIn(true, "20000001");
        // The package home is reached only once this cached object exists, so the test polls for
        // it before going further.
        assertTrue("package info not cached", waitFor(() -> SPUtils.getObject(RuntimeEnvironment.getApplication(), "packageHomeInfo") != null));

        // the home tab's 整装套餐 tile links the package home
        View feed = HomeJobSupport.showTab(home, 0, ConsumerHomeFragment.class);
        assertTrue("tiles not shown", waitFor(() -> findText(feed, "整装套餐") != null));
        // The empty loop drains every start the home screen queued, so the next
        // getNextStartedActivity returns only what the tile click opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the home screen opened at start (not this job)
        }
        feed.findViewById(R.id.ll_right_top).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewPackagesActivity.class.getName(), open.getComponent().getClassName());
        Activity packages = start(open);
        ViewPager rooms = packages.findViewById(R.id.vp_model);
        // One seeded model room gives one page; the room name is then looked up inside the pager's
        // views.
        assertEquals(1, rooms.getAdapter().getCount());
        assertNotNull(findText(rooms, "两室一厅"));
        assertEquals(4, ((GridView) packages.findViewById(R.id.gv_brand)).getAdapter().getCount());

        packages.findViewById(R.id.tv_to_calculate).performClick();
        Activity calc = start(nextStarted(packages));
        assertEquals(CalculationCostActivity.class, calc.getClass());
        TextView count = calc.findViewById(R.id.tv_count);
        // 12580 is the server's budget count before anything is sent; the last assertion expects
        // it one higher.
        assertTrue("no count", waitFor(() -> "12580".contentEquals(count.getText())));

        calc.findViewById(R.id.tv_issue_demand_budget).performClick();
        // Accepts the picker's preselected row, which must be the one expected on the next line.
        confirmPicker();
        assertEquals("二居一卫", ((TextView) calc.findViewById(R.id.tv_issue_demand_budget)).getText().toString());
        ((EditText) calc.findViewById(R.id.et_issue_demand_area)).setText("89");
        calc.findViewById(R.id.tv_house_state).performClick();
        confirmPicker();
        assertEquals("新房", ((TextView) calc.findViewById(R.id.tv_house_state)).getText().toString());
        ((EditText) calc.findViewById(R.id.et_issue_demand_mobile)).setText("13800000001");

        // a wrong code is refused and the form stays
        TextView sendCode = calc.findViewById(R.id.send_codes);
        sendCode.performClick();
        // The send-code button turning disabled is the only signal the test has that the code
        // request was made.
        assertTrue("no code sent", waitFor(() -> !sendCode.isEnabled()));
        ((EditText) calc.findViewById(R.id.et_send_code)).setText("000000x");
        calc.findViewById(R.id.btn_send_demand).performClick();
        // Gives the refused request 500 ms; the form must still be open, because only an accepted
        // budget closes it.
        HomeJobSupport.idle(500);
        assertFalse(calc.isFinishing());

        // Keeps only the digits of the stub's reply, so the reply must contain the code as its
        // only digits.
        String code = call(server.baseUrl(), "GET", "/stub/owner/sms/13800000001", null).replaceAll("\\D", "");
        ((EditText) calc.findViewById(R.id.et_send_code)).setText(code);
        calc.findViewById(R.id.btn_send_demand).performClick();
        // Finishing is the sign the budget was accepted.
        assertTrue("budget not sent", waitFor(calc::isFinishing));
        assertEquals("预算结果已发送至13800000001，约10.7万元", ShadowToast.getTextOfLatestToast());
        // 12580 plus one: the refused attempt must not have been counted, and the accepted one
        // counted exactly once.
        assertTrue(call(server.baseUrl(), "GET", "/quote-app-sign/api/v1/budgets/count", null).contains("12581"));
    }

    /** Confirms the bottom picker the screen just opened with its preselected row. */
    private static void confirmPicker() {
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Finds the button by the platform's ok string, so the match follows whatever text that
        // resource has in the test locale.
        findText(picker.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(android.R.string.ok)).performClick();
    }
}
