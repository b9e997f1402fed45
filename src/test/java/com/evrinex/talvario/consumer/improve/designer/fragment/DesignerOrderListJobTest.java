package com.evrinex.talvario.consumer.improve.designer.fragment;

import static com.evrinex.talvario.consumer.HomeJobSupport.dumpTexts;
import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.idle;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old designer order lists (improve.designer): the package (北舒) orders and the order-grab hall, each
 * hosted in a plain activity, load the designer's demands of their dispatch type from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerOrderListJobTest {
    private static StubServer server;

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
        AccountManager.saveUserInfo("{\"account\":\"13900000009\",\"mobile\":\"13900000009\",\"X_Token\":\"tok-order\",\"j_member_id\":\"5009\",\"acs_member_id\":\"5009\",\"member_type\":\"designer\"}");
        SPUtils.writeBoolean("islogin", true);
    }

    @Test
    public void packageOrdersAndGrabHallLoad() {
        View beiShu = host(DesignBeiShuFragment.newInstance());
        assertTrue("package orders not listed: " + dumpTexts(beiShu),
                waitFor(() -> findText(beiShu, "李华") != null && findText(beiShu, "王小明") != null));
        assertNull("an other-type demand shows among the package orders", findText(beiShu, "赵敏"));

        View hall = host(CompetitionFragment.newInstance());
        assertTrue("order-grab hall not listed: " + dumpTexts(hall), waitFor(() -> findText(hall, "赵敏") != null));
        assertNull("a package demand shows in the order-grab hall", findText(hall, "李华"));
    }

    private static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(0);
        return activity.getWindow().getDecorView();
    }
}
