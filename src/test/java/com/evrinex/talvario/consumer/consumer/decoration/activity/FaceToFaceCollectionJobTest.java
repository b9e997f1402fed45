package com.evrinex.talvario.consumer.consumer.decoration.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 4: the signed-in designer collects face to face on a project (Mine → 我的项目 → the project → 收款):
 * the pay-way choice opens, the QR screen shows the code and the project's unpaid amount; "收款完成" tells
 * the money is not collected (nothing pays the project's orders) and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceCollectionJobTest {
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
    public void collectFaceToFace() {
        Activity project = HomeJobSupport.openDesignerProject("A9001");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        findText(project.getWindow().getDecorView(), "收款").performClick();
        assertTrue("no pay-way choice", waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog ways = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(ways).clickOnItem(0);
        Intent qrIntent = nextStarted(project);
        assertEquals("4", qrIntent.getStringExtra("payway"));
        Activity qr = start(qrIntent);
        TextView amount = qr.findViewById(R.id.textView7);
        // the unpaid design fee of the project (8000 seeded)
        assertTrue("no QR code", waitFor(() -> "¥8000.00".contentEquals(amount.getText())));
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable());
        assertEquals("微信支付", ((TextView) qr.findViewById(R.id.tv_collection_way)).getText().toString());

        // not paid: the screen says so and stays
        qr.findViewById(R.id.btn_sure).performClick();
        assertTrue("no not-collected notice", waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ways
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        assertEquals(null, shadowOf(qr).getNextStartedActivity());
    }
}
