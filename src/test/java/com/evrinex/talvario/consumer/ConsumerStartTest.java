package com.evrinex.talvario.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.decoration.entity.PackageHomeInfo;
import com.evrinex.talvario.shared.components.common.appglobal.Config;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.evrinex.talvario.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The consumer app's start as far as it is in the build: the Application named in the manifest comes up (its
 * initThirdService and initData run), its base URLs point at the stand-in server, and the package-info request that
 * the home screen makes at start comes back through the app's network layer. The launcher and the home screen join
 * this run when ConsumerHomeActivity compiles (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumerStartTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // before the Application (and Config) load, so the app's base URLs point at it
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void applicationStartsAndReachesTheServer() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(ConsumerApplication.class, context.getClass());
        assertEquals(context, BaseApplication.getInstance());
        assertEquals(server.baseUrl() + "/gateway-sign/api/v1", Config.PRODUCT_GATEWAY_PATH);

        final NetworkOKResult[] answer = new NetworkOKResult[1];
        ConsumerHttpManager.getInstance().packageInfo(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                answer[0] = result;
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                throw new AssertionError(errorCode + " " + errorMessage);
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                throw new AssertionError(errorCode + " " + errorMessage);
            }
        });
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertNotNull("no answer from the server", answer[0]);
        PackageHomeInfo info = GsonUtil.jsonToBean(answer[0].getMessage(), PackageHomeInfo.class);
        assertFalse(info.getModel_room().isEmpty());
        System.out.println("started: " + context.getClass().getName() + ", package info rooms: "
                + info.getModel_room().size());
    }
}
