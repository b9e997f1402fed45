package com.evrinex.talvario.consumer.designer.personal.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.personal.entity.ConsumerQrEntity;
import com.evrinex.talvario.consumer.newhome.activity.NewCaptureQrActivity;
import com.evrinex.talvario.shared.components.common.tools.wheel.WheelView;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The signed-in designer's package project for the owner whose QR code was scanned (Mine →
 * 创建套餐, the scan's result opens BeiShuMealActivity from the home): house type, address, layout and
 * package are picked on the wheels, and the booking reaches the server for that owner and designer.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageProjectJobTest extends StubServerTestBase {
    @Test
    public void createsThePackageProject() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ConsumerHomeActivity home = HomeJobSupport.signIn(false, "20000002");
        // Mine → 创建套餐 scans the owner's QR code (as Mine's 二维码 of 13800000001 encodes it)
        NewCaptureQrActivity scanner = (NewCaptureQrActivity) HomeJobSupport.openFromMine(home, R.id.ll_beishu);
        scanner.handleDecode(new Gson().toJson(new ConsumerQrEntity("13800000001", "member", "20000001", "王小明", "")));
        shadowOf(home).receiveResult(scanner.getIntent(), Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        BeiShuMealActivity meal = (BeiShuMealActivity) start(nextStarted(home));

        // an area of a lone "." is no area: 确认创建 asks for one
        ((EditText) meal.findViewById(R.id.et_tljzmj)).setText(".");
        meal.findViewById(R.id.btn_confirm_creation).performClick();
        assertEquals("请输入建筑面积", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) meal.findViewById(R.id.et_tljzmj)).setText("89");
        ((EditText) meal.findViewById(R.id.et_cell_name)).setText("望京花园");
        pickFirst(meal, R.id.ll_new_house_type);
        pickFirst(meal, R.id.ll_huxing);
        pickFirst(meal, R.id.ll_project_type);
        // a city without districts (东莞市): confirming it picks nothing and leaves the screen usable
        View wheels = addressWheel(meal);
        ((WheelView) wheels.findViewById(R.id.select_provinceView)).setCurrentItem(1);
        ((WheelView) wheels.findViewById(R.id.select_cityView)).setCurrentItem(1);
        wheels.findViewById(R.id.select_sure).performClick();
        assertTrue(waitFor(() -> meal.getFragmentManager().findFragmentByTag("HouseholdProjectFragment") == null));
        assertEquals(0, ((EditText) meal.findViewById(R.id.tv_house_address)).length());
        addressWheel(meal).findViewById(R.id.select_sure).performClick();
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
        assertTrue(booking, booking.contains("\"pkgType\":\"PK01\"") && booking.contains("\"freeAuditFlag\":1")
                && booking.contains("\"consumerJid\":\"20000001\"") && booking.contains("\"designerJid\":\"20000002\""));
        // the app's answer: its loading closes and 创建成功 shows, which OK closes (a test ending before the
        // answer leaves the loading window to the next test, which closes it once Robolectric has reset the looper)
        assertTrue("no success dialog", waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tel_tip) != null
                && "创建成功".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tel_tip)).getText())));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    /** The address row opens its province/city/district wheel: its view, once shown. */
    private static View addressWheel(BeiShuMealActivity meal) {
        meal.findViewById(R.id.ll_house_address).performClick();
        assertTrue("no address wheel", waitFor(() -> meal.getFragmentManager().findFragmentByTag("HouseholdProjectFragment") != null
                && meal.getFragmentManager().findFragmentByTag("HouseholdProjectFragment").getView() != null));
        return meal.getFragmentManager().findFragmentByTag("HouseholdProjectFragment").getView();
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
