/*
 * Signs in, waits for the districts to be stored locally, opens a designer's case from home and
 * books through the reservation form. Sending is checked in stages: each press of send is compared
 * with the toast for the first field still missing, and the pickers are then confirmed in the
 * order the form validates them. Finally the stub server's booking list is read as JSON. Its
 * single entry is compared field by field with what was picked, and the confirmation's ok button
 * closes the form.
 */
package com.evrinex.talvario.consumer.consumer.decoration.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.idle;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.utility.DistrictsDBHelper;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Book a designer: the booking form a case's "预约" opens (ReservationActivity) refuses an
 * incomplete form, and once house type, budget, address (the districts fetched at start), design
 * type and preference are picked, the server receives the booking and the screen confirms it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationJobTest extends StubServerTestBase {
    @Test
    public void bookADesigner() throws Exception {
        ConsumerHomeActivity home = HomeJobSupport.signIn(true, "20000001");
        // The address picker looks up these districts, so the test polls until a known name
        // resolves to a code.
        assertTrue("districts not stored", waitFor(() -> new DistrictsDBHelper(RuntimeEnvironment.getApplication()).getCodeByName("东城区") != null));
        // 林设计's case on the case tab, its designer booked with the case page's "预约"
        Activity page = HomeJobSupport.openCase(home, "林设计");
        // The case page's booking button; the next started activity must be the reservation form.
        page.findViewById(R.id.button_subscribe).performClick();
        Activity form = start(HomeJobSupport.nextStarted(page));
        assertEquals(ReservationActivity.class, form.getClass());

        ((EditText) form.findViewById(R.id.et_issue_demand_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.et_issue_demand_mobile)).setText("13800000001");
        // a lone point typed first in the area field is taken as it is
        ((EditText) form.findViewById(R.id.et_issue_demand_area)).setText(".");
        ((EditText) form.findViewById(R.id.et_issue_demand_area)).setText("90");
        // The same send view is pressed at every stage, so each toast reflects the form's state at
        // that moment.
        View send = form.findViewById(R.id.btn_send_demand);
        send.performClick();
        // Name, mobile and area all pass, so house type is the first check that fails.
        assertEquals("请选择房屋类型", ShadowToast.getTextOfLatestToast());
        // a valid mobile whose second digit is 9 passes as well
        ((EditText) form.findViewById(R.id.et_issue_demand_mobile)).setText("19900000001");
        send.performClick();
        // The same toast again shows the 199 number passed the mobile check.
        assertEquals("请选择房屋类型", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tv_house_state).performClick();
        // Each picker is confirmed with its preselected row; the values are checked only in the
        // booking the server receives.
        tap(ShadowDialog.getLatestDialog(), form.getString(android.R.string.ok));
        form.findViewById(R.id.tv_issue_demand_budget).performClick();
        tap(ShadowDialog.getLatestDialog(), form.getString(android.R.string.ok));
        form.findViewById(R.id.tv_issue_address).performClick();
        // Runs pending main-looper work so the address dialog fragment is attached before the
        // lookup by tag.
        idle(0);
        DialogFragment address = (DialogFragment) form.getFragmentManager().findFragmentByTag("mChangeAddressDialog");
        tap(address.getDialog(), form.getString(android.R.string.ok));
        // Lets the chosen address reach the text view before its text is read.
        idle(0);
        assertEquals("北京 北京市 东城区", ((TextView) form.findViewById(R.id.tv_issue_address)).getText().toString());
        send.performClick();
        // House type, budget and address are now filled, so design type is the next field refused.
        assertEquals("请选择设计类型", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tv_design_type).performClick();
        assertEquals("确定", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit)).getText().toString());
        // Confirms the design-type dialog with its default choice, which the server later receives
        // as selectedType 7.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        form.findViewById(R.id.tv_choice_preference).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        GridView styles = choice.findViewById(R.id.gv_type);
        // The click needs a real item view, so one is taken from the adapter for row 0, the first
        // style.
        styles.performItemClick(styles.getAdapter().getView(0, null, styles), 0, 0);
        assertEquals("确定", ((TextView) choice.findViewById(R.id.btnSubmit)).getText().toString());
        choice.findViewById(R.id.btnSubmit).performClick();
        assertEquals("北欧", ((TextView) form.findViewById(R.id.tv_choice_preference)).getText().toString());

        send.performClick();
        // The confirmation arrives after the server call, so the test polls until the latest
        // dialog has an ok button.
        assertTrue("not confirmed", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null));
        JsonArray bookings = new JsonParser().parse(call(server.baseUrl(), "GET", "/stub/owner/bookings", null)).getAsJsonArray();
        // Exactly one booking: none of the refused sends reached the server.
        assertEquals(1, bookings.size());
        JsonObject sent = bookings.get(0).getAsJsonObject();
        assertEquals("王小明", sent.get("consumerName").getAsString());
        // The district goes to the server as the stored code for the picked district, not as its
        // name.
        assertEquals("110101", sent.get("district").getAsString());
        assertEquals("1", sent.get("houseType").getAsString());
        assertEquals("nordic", sent.get("designStyle").getAsString());
        assertEquals("7", sent.get("selectedType").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Asserted at once, without waiting: the ok click finishes the form synchronously.
        assertTrue(form.isFinishing());
    }

    /**
     * Clicks the view in the dialog's window whose text matches, such as the ok string.
     */
    private static void tap(Dialog dialog, String text) {
        findText(dialog.getWindow().getDecorView(), text).performClick();
    }
}
