package com.evrinex.talvario.consumer;

import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.designer.personal.activity.BeiShuMealActivity;
import com.evrinex.talvario.consumer.designer.personal.activity.ConstructionMealActivity;
import com.evrinex.talvario.consumer.newhome.activity.NewCaptureQrActivity;
import com.evrinex.talvario.consumer.newhome.fragment.MineFragment;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.consumer.utils.HomeFragmentFactory;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 12: a signed-in designer scans a consumer's QR code from Mine; the home screen hands the
 * scanned consumer to the construction-project form (request 5) or the package screen (request 1).
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanJobTest {
    private static final String CONSUMER_CODE =
            "{\"member_id\":\"3001\",\"name\":\"林先生\",\"mobileNumber\":\"13800000001\"}";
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
    public void scannedConsumerOpensConstructionFormOrPackage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        HomeFragmentFactory.getInstance().clear();
        SPUtils.writeBoolean("role_select", false);
        AccountManager.saveUserInfo("{\"account\":\"13800000002\",\"X_Token\":\"tok-qr\",\"j_member_id\":\"5002\"}");
        SPUtils.writeBoolean("islogin", true);
        ConsumerHomeActivity home = start(ConsumerHomeActivity.class, new Intent(app, ConsumerHomeActivity.class));
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(4).performClick();
        assertTrue(waitFor(() -> visibleFragment(home) instanceof MineFragment));

        // "create construction project" scans for request 5
        visibleFragment(home).getView().findViewById(R.id.ll_construction).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(NewCaptureQrActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(5, scan.requestCode);
        NewCaptureQrActivity scanner = start(NewCaptureQrActivity.class, scan.intent);
        scanner.handleDecode(CONSUMER_CODE);
        assertTrue(scanner.isFinishing());
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());

        Activity form = start(nextStarted(home));
        assertEquals(ConstructionMealActivity.class, form.getClass());
        assertEquals("林先生", ((TextView) form.findViewById(R.id.et_consumer_name)).getText().toString());
        assertEquals("13800000001", ((TextView) form.findViewById(R.id.et_consumer_phone)).getText().toString());

        // "create package" scans for request 1 and opens the package screen for the consumer
        visibleFragment(home).getView().findViewById(R.id.ll_beishu).performClick();
        ShadowActivity.IntentForResult scan2 = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, scan2.requestCode);
        Intent code = new Intent().putExtra("result", CONSUMER_CODE);
        shadowOf(home).receiveResult(scan2.intent, Activity.RESULT_OK, code);
        Activity meal = start(nextStarted(home));
        assertEquals(BeiShuMealActivity.class, meal.getClass());
        assertEquals("林先生", ((TextView) meal.findViewById(R.id.tv_beishu_consumer_name)).getText().toString());
    }
}
