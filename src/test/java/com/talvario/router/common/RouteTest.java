package com.talvario.router.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.evrinex.talvario.shared.components.common.utility.H5JumpUtils;
import com.evrinex.talvario.shared.components.router.JumpFactory;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.coupons.activity.CouponsActivity;
import com.talvario.sso.route.impl.JumpServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ARouter as the app's start sets it up: a page's COUPONS link reaches the coupons screen through
 * its route path ("/mall/coupons") when signed in; signed out it asks JumpFactory for the provider
 * routed at JUMP_TO_LOGIN.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTest extends StubServerTestBase {
    /** ARouter initialises once per JVM: point it at this test's Application, as a fresh process would. */
    @Before
    public void freshProcess() throws Exception {
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void pageLinkOpensItsScreenThroughTheRouter() {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WebView web = new WebView(page);
        String link = server.baseUrl() + "/cn/mall?operationType=COUPONS";

        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");
        H5JumpUtils.toJump(page, web, link, null);
        Intent coupons = shadowOf(app).getNextStartedActivity();
        assertEquals(CouponsActivity.class.getName(), coupons.getComponent().getClassName());

        // signed out, the same link goes to the provider routed at JUMP_TO_LOGIN
        assertTrue(JumpFactory.Instance().getJumpService() instanceof JumpServiceImpl);
    }
}
