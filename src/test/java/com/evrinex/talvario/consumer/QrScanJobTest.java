/*
 * Runs the designer's QR-scan flow end to end under Robolectric against the server from
 * StubServerTestBase. The test signs in as designer 20000002, opens Mine, feeds the scanner a
 * consumer code and replays the scanner's result into the home activity, which then starts the
 * construction form. The form is filled through its address dialog, text fields and company
 * picker, and the created project is read back from the server's designer page endpoint. A second
 * scan, under request code 1, skips the scanner: the test hands home its own result intent and
 * checks the package screen it starts.
 */
package com.evrinex.talvario.consumer;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.idle;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.consumer.designer.personal.activity.BeiShuMealActivity;
import com.evrinex.talvario.consumer.designer.personal.activity.ConstructionMealActivity;
import com.evrinex.talvario.consumer.newhome.activity.NewCaptureQrActivity;
import com.evrinex.talvario.consumer.newhome.fragment.MineFragment;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.shared.components.common.utility.DistrictsDBHelper;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in designer scans a consumer's QR code from Mine; the home screen hands the
 * scanned consumer to the construction-project form (request 5) or the package screen (request 1).
 * The construction form, filled and sent, leaves the project with the server and confirms it.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanJobTest extends StubServerTestBase {
    /**
     * JSON as the scanner would decode it; its name and mobileNumber reappear in the form fields,
     * the server page and the package screen checked below.
     */
    private static final String CONSUMER_CODE =
            "{\"member_id\":\"3001\",\"name\":\"王小明\",\"mobileNumber\":\"13800000001\"}";

    @Test
    public void scannedConsumerOpensConstructionFormOrPackage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Reports a camera on the shadowed package manager, so any check for the camera feature
        // finds one.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // the home screen caches the signed-in designer's profile ("NewUserInfo") the form names the designer by
        ConsumerHomeActivity home = HomeJobSupport.signIn(false, "20000002");
        assertTrue("no profile", waitFor(() -> SPUtils.getObject(app, "NewUserInfo") != null));
        // The bar keeps its tabs inside its first child view; index 4 is the fifth tab, which the
        // next assertion expects to show MineFragment.
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(4).performClick();
        assertTrue(waitFor(() -> visibleFragment(home) instanceof MineFragment));

        // "create construction project" scans for request 5
        visibleFragment(home).getView().findViewById(R.id.ll_construction).performClick();
        // This consumes the recorded start, so it has to be read before home starts anything else.
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(NewCaptureQrActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(5, scan.requestCode);
        NewCaptureQrActivity scanner = start(NewCaptureQrActivity.class, scan.intent);
        // Calls the decode callback directly with the JSON, with no camera involved; the scanner
        // must then finish with a result intent.
        scanner.handleDecode(CONSUMER_CODE);
        assertTrue(scanner.isFinishing());
        // Replays that result into home under the original request code 5, which is what routes it
        // to the construction form.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());

        Activity form = start(nextStarted(home));
        assertEquals(ConstructionMealActivity.class, form.getClass());
        assertEquals("王小明", ((TextView) form.findViewById(R.id.et_consumer_name)).getText().toString());
        assertEquals("13800000001", ((TextView) form.findViewById(R.id.et_consumer_phone)).getText().toString());

        // filled and sent, the form leaves the project with the server and confirms it
        assertTrue("no districts", waitFor(() -> new DistrictsDBHelper(app).getCodeByName("东城区") != null));

        // The address field opens a dialog fragment; idle(0) runs pending main-looper work so the
        // fragment is committed before it is looked up by tag.
        form.findViewById(R.id.tv_house_address).performClick();
        idle(0);
        DialogFragment address = (DialogFragment) form.getFragmentManager().findFragmentByTag("mChangeAddressDialog");
        // Confirms the dialog's preselected address; the server page below expects "北京北京市东城区", so
        // the district table must be loaded first.
        findText(address.getDialog().getWindow().getDecorView(), form.getString(android.R.string.ok)).performClick();
        ((EditText) form.findViewById(R.id.et_cell_name)).setText("望京花园");
        ((EditText) form.findViewById(R.id.tv_built_up_area)).setText("89");
        ((EditText) form.findViewById(R.id.tv_project_amount)).setText("120000");
        // the companies come from the server: the picker offers them once they are in
        TextView company = form.findViewById(R.id.tv_decoration_company);
        // Each poll reopens the picker and confirms it, because it has entries only after the
        // companies request answers; until then the label stays empty and the loop tries again.
        assertTrue("no companies", waitFor(() -> {
            form.findViewById(R.id.ll_decoration_company).performClick();
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(android.R.string.ok)).performClick();
            return company.length() > 0;
        }));
        assertEquals("居然装饰", company.getText().toString());

        // Flushes pending UI work so the picked values are in place before the form is submitted.
        idle(0);
        form.findViewById(R.id.btn_consumer_finish).performClick();
        assertTrue("no success dialog", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tel_tip) != null
                && form.getString(R.string.create_success).contentEquals(
                        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tel_tip)).getText())));
        // Asks the server directly for the projects of designer 20000002, the same ID used at
        // sign-in, first page of ten.
        String page = call(server.baseUrl(), "GET", "/construct-sign/api/v1/construct/designer/page?designerId=20000002&offset=0&limit=10", null);
        // The response is the failure message, so a mismatch prints what the server actually
        // holds.
        assertTrue(page, page.contains("\"ownerName\":\"王小明\"") && page.contains("\"housingEstate\":\"望京花园\"")
                && page.contains("\"projectAmount\":\"120000\"") && page.contains("\"address\":\"北京北京市东城区\"")
                && page.contains("\"designerName\":\"郑设计\""));

        // "create package" scans for request 1 and opens the package screen for the consumer
        visibleFragment(home).getView().findViewById(R.id.ll_beishu).performClick();
        ShadowActivity.IntentForResult scan2 = shadowOf(home).getNextStartedActivityForResult();
        // Same entry path as before, but the package entry must ask for result code 1.
        assertEquals(1, scan2.requestCode);
        // The result extra is named "result" and carries the same JSON, so the package screen gets
        // the consumer as the scanner would pass it.
        Intent code = new Intent().putExtra("result", CONSUMER_CODE);
        shadowOf(home).receiveResult(scan2.intent, Activity.RESULT_OK, code);
        Activity meal = start(nextStarted(home));
        assertEquals(BeiShuMealActivity.class, meal.getClass());
        assertEquals("王小明", ((TextView) meal.findViewById(R.id.tv_beishu_consumer_name)).getText().toString());
    }
}
