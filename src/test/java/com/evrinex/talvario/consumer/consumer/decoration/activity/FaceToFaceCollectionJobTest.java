package com.evrinex.talvario.consumer.consumer.decoration.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The signed-in designer collects face to face on a project (Mine → 我的项目 → the project → 收款):
 * the pay-way choice opens, the QR screen shows the code and the project's unpaid amount; "收款完成" tells
 * the money is not collected (nothing pays the project's orders) and the screen stays.
 * On a design order (发起收款) the collection is created, collected face to face and, once the
 * customer pays (the test's own call), "收款完成" opens the collected screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceCollectionJobTest extends StubServerTestBase {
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

    @Test
    public void collectOnADesignOrder() throws Exception {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000002", "secret4");
        // started directly: no screen the designer's app reaches opens a design order (DesignDetailsActivity)
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        DesignDetailsActivity.start(app, "D2002");
        Activity detail = start(shadowOf(app).getNextStartedActivity());
        Button initiate = detail.findViewById(R.id.btn_pay);
        assertTrue("no collection offered", waitFor(() -> initiate.getVisibility() == View.VISIBLE
                && "发起收款".contentEquals(initiate.getText())));
        initiate.performClick();

        Activity create = start(nextStarted(detail));
        ((EditText) create.findViewById(R.id.et_collection_money)).setText("1500");
        ((EditText) create.findViewById(R.id.et_collection_remark)).setText("量房定金");
        create.findViewById(R.id.btn_initiate_collection).performClick();
        Activity created = start(nextStarted(create));
        assertTrue(create.isFinishing());
        assertEquals("收款金额：¥1500", ((TextView) created.findViewById(R.id.textView7)).getText().toString());

        created.findViewById(R.id.tv_face_to_face_collection).performClick();
        AlertDialog ways = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(ways).clickOnItem(0);
        Activity qr = start(nextStarted(created));
        TextView amount = qr.findViewById(R.id.textView7);
        assertTrue("no QR code", waitFor(() -> "¥1500".contentEquals(amount.getText())));
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable());

        // the customer pays the order the QR code names
        String order = call(server.baseUrl(), "GET", "/jrdesign-sign/api/v1/demand/member/D2002/detail", null);
        String orderNo = order.replaceAll("(?s).*\"orderNo\":\"([^\"]+)\".*", "$1");
        assertTrue(order.contains("\"amount\":\"1500\""));
        // the design's designer: the signed-in one (sso.json 20000002)
        assertTrue(order, order.contains("\"designerId\":\"20000002\""));
        call(server.baseUrl(), "POST", "/stub/owner/orders/" + orderNo + "/paid", "{}");
        qr.findViewById(R.id.btn_sure).performClick();
        Activity paid = start(nextStarted(qr));
        assertEquals(InitiateCollectionPaySuccessActivity.class, paid.getClass());
        assertEquals("¥1500", ((TextView) paid.findViewById(R.id.textView7)).getText().toString());
    }
}
