package com.evrinex.talvario.consumer.designer.project.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.project.entity.BaseInfo;
import com.evrinex.talvario.consumer.designer.project.entity.FirstFeeState;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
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
        SPUtils.writeBoolean("role_select", false);
        AccountManager.saveUserInfo("{\"account\":\"13900000009\",\"mobile\":\"13900000009\",\"X_Token\":\"tok-erp\",\"j_member_id\":\"5009\"}");
        SPUtils.writeBoolean("islogin", true);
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
}
