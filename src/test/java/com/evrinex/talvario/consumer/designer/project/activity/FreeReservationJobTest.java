/*
 * Books a free measurement as an owner who has no project yet, checking the server's booking
 * record before and after. The stub keeps every booking it receives in the list at
 * /stub/designer/booking/any. That list must still be empty after the refused mobile, then hold
 * one booking and later two. The styles picked by position must come back as exactly the two codes
 * checked, and a second booking from the same project screen must be stored after the first.
 */
package com.evrinex.talvario.consumer.designer.project.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.idle;
import static com.evrinex.talvario.consumer.HomeJobSupport.layout;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A signed-in owner with no project books a free measurement (Mine → 我的项目 → 免费预约):
 * the server's design styles are offered, a wrong mobile is refused before anything is sent, and
 * the booking the server receives carries the form and the chosen styles.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeReservationJobTest extends StubServerTestBase {
    /**
     * The steps share one project screen and one growing booking list, so their order matters.
     */
    @Test
    public void bookAFreeMeasurement() throws Exception {
        // an owner with no project yet: Mine → 我的项目 offers 免费预约
        Activity projects = HomeJobSupport.openFromMine(HomeJobSupport.signIn(true, "20000006"), R.id.ll_my_designer_project);
        // The button is shown only after the project list is known to be empty, hence the wait.
        View bespeak = projects.findViewById(R.id.button_bespeak);
        assertTrue("no free booking offered", waitFor(bespeak::isShown));
        bespeak.performClick();
        Activity booking = start(nextStarted(projects));
        assertEquals(FreeReservationActivity.class, booking.getClass());

        RecyclerView styles = booking.findViewById(R.id.ryList);
        // The four styles come from the server, so the adapter count is awaited before rows are
        // touched.
        assertTrue("no styles", waitFor(() -> styles.getAdapter().getItemCount() == 4));
        // Without a layout pass the RecyclerView has no child views, and getChildAt would return
        // null.
        layout(styles);
        // Rows 1 and 2 are picked; the checks below expect their codes to be nordic and
        // neo_chinese.
        styles.getChildAt(1).performClick();
        styles.getChildAt(2).performClick();

        // 拨打电话 opens the dialer with the service number
        booking.findViewById(R.id.tvCallPhone).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dial intent, started after the confirm click, be recorded.
        idle(100);
        Intent dial = shadowOf(booking).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI carries the service number as given.
        assertEquals("tel:400-555-0100", dial.getDataString());

        ((EditText) booking.findViewById(R.id.etFreeName)).setText("王小明");
        ((EditText) booking.findViewById(R.id.etFreePhone)).setText("12345");
        ((EditText) booking.findViewById(R.id.etFreeArea)).setText("90");
        ((EditText) booking.findViewById(R.id.etFreeCell)).setText("阳光小区");
        // The same commit view is reused for the retry below.
        View commit = booking.findViewById(R.id.tvBespeakCommit);
        commit.performClick();
        // A five-digit mobile is refused with this toast on the spot.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // The idle gives any request time to go out before the checks show that none did.
        idle(200);
        assertFalse(booking.isFinishing());
        // An empty booking list proves the refusal happened before sending.
        assertTrue(call(server.baseUrl(), "GET", "/stub/designer/booking/any", null).equals("[]"));

        ((EditText) booking.findViewById(R.id.etFreePhone)).setText("13800000003");
        // The retry on the same form now sends, since the other fields are still filled.
        commit.performClick();
        assertTrue("not booked", waitFor(booking::isFinishing));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // Index 0 is this first booking.
        JsonObject sent = new JsonParser().parse(call(server.baseUrl(), "GET", "/stub/designer/booking/any", null))
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("王小明", sent.get("consumerName").getAsString());
        assertEquals("13800000003", sent.get("consumerMobile").getAsString());
        assertEquals("阳光小区", sent.get("communityName").getAsString());
        // consumerJid is the signed-in account's id, not typed into the form.
        assertEquals("20000006", sent.get("consumerJid").getAsString());
        assertEquals("app", sent.get("channel").getAsString());
        String chosen = sent.get("designStyle").getAsString();
        // The styles travel as one comma-separated string; splitting it into exactly two parts
        // rules out extra or duplicate styles.
        assertTrue(chosen, chosen.contains("nordic") && chosen.contains("neo_chinese") && chosen.split(",").length == 2);

        // a valid mobile whose second digit is 9 is taken as well
        bespeak.performClick();
        // The project screen is still open, so the same button starts a fresh form.
        Activity again = start(nextStarted(projects));
        ((EditText) again.findViewById(R.id.etFreeName)).setText("张丽");
        ((EditText) again.findViewById(R.id.etFreePhone)).setText("19900000003");
        again.findViewById(R.id.tvBespeakCommit).performClick();
        assertTrue("valid mobile refused", waitFor(again::isFinishing));
        // The second booking is at index 1, which shows the list keeps the order bookings arrive
        // in.
        assertEquals("19900000003", new JsonParser().parse(call(server.baseUrl(), "GET", "/stub/designer/booking/any", null))
                .getAsJsonArray().get(1).getAsJsonObject().get("consumerMobile").getAsString());
    }
}
