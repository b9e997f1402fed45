package com.talvario.malllib.materialhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.evrinex.talvario.consumer.utils.HomeFragmentFactory;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.evrinex.talvario.stubserver.StubServer;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.materialhome.ui.MaterialHomeFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: tab 3 of the consumer home ("/mall/main") shows the mall home: its category floors and their products. */
@RunWith(RobolectricTestRunner.class)
public class MallHomeJobTest {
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
    public void mallTabShowsTheFloorsTheServerHolds() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        MallTestSupport.signIn();

        BaseToolbarFragment tab = HomeFragmentFactory.getInstance().getFragment(3);
        assertNotNull("tab 3 has no fragment", tab);
        assertEquals(MaterialHomeFragment.class, tab.getClass());
        MallTestSupport.host(tab);

        // a floor title and one of its products, as the seed holds them
        assertNotNull("no category floor shown", MallTestSupport.waitForText(tab.getView(), "地板瓷砖"));
        assertNotNull("no product of the floor shown", MallTestSupport.waitForText(tab.getView(), "橡木复合地板"));
    }
}
