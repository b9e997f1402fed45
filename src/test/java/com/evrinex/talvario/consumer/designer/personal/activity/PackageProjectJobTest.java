package com.evrinex.talvario.consumer.designer.personal.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.personal.entity.ConsumerQrEntity;
import com.evrinex.talvario.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 8: a package project for the consumer whose QR code was scanned (BeiShuMealActivity, as the
 * home screen opens it with the scanned "consumerQrEntity"): house type, address, layout and
 * package are picked on the wheels, and the booking reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageProjectJobTest {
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
    public void createsThePackageProject() throws Exception {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000002", "secret4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeiShuMealActivity.class)
                .putExtra("consumerQrEntity", new ConsumerQrEntity("13800000001", "member", "3001", "林先生", ""));
        BeiShuMealActivity meal = start(BeiShuMealActivity.class, intent);

        ((EditText) meal.findViewById(R.id.et_tljzmj)).setText("89");
        ((EditText) meal.findViewById(R.id.et_cell_name)).setText("望京花园");
        pickFirst(meal, R.id.ll_new_house_type);
        pickFirst(meal, R.id.ll_huxing);
        pickFirst(meal, R.id.ll_project_type);
        meal.findViewById(R.id.ll_house_address).performClick();
        assertTrue("no address wheel", waitFor(() -> meal.getFragmentManager().findFragmentByTag("HouseholdProjectFragment") != null
                && meal.getFragmentManager().findFragmentByTag("HouseholdProjectFragment").getView() != null));
        meal.getFragmentManager().findFragmentByTag("HouseholdProjectFragment").getView().findViewById(R.id.select_sure).performClick();
        assertTrue(waitFor(() -> ((EditText) meal.findViewById(R.id.tv_house_address)).length() > 0));

        meal.findViewById(R.id.btn_confirm_creation).performClick();
        assertTrue("the booking did not reach the server: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), waitFor(() -> {
            try {
                return call(server.baseUrl(), "GET", "/stub/designer/booking/all", null).contains("\"consumerMobile\":\"13800000001\"");
            } catch (Exception e) {
                return false;
            }
        }));
        String booking = call(server.baseUrl(), "GET", "/stub/designer/booking/all", null);
        assertTrue(booking, booking.contains("\"pkgType\":\"PK01\"") && booking.contains("\"freeAuditFlag\":1"));
    }

    private static void pickFirst(BeiShuMealActivity meal, int row) {
        meal.findViewById(row).performClick();
        DialogFragment[] wheel = new DialogFragment[1];
        assertTrue("no wheel", waitFor(() -> (wheel[0] = (DialogFragment) meal.getSupportFragmentManager().findFragmentByTag("ces")) != null
                && wheel[0].isResumed() && wheel[0].getView() != null));
        wheel[0].getView().findViewById(R.id.text_ok).performClick();
        waitFor(() -> !wheel[0].isAdded());
    }
}
