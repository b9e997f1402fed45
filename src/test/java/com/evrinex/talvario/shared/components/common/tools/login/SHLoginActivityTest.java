/*
 * Exercises the React Native login module against a freshly built login screen. It reads the
 * saved-account record before and after login, and feeds the module the member JSON a script would
 * send. The test listens on the EventBus only around that call and pumps the main looper until the
 * screen finishes. It then checks the stored login, the refresh flag, a single login event and the
 * new record. Login info is cleared first, so the first record is empty whatever earlier tests
 * stored.
 */
package com.evrinex.talvario.shared.components.common.tools.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy React Native login: JS asks for the last account, hands over the signed-in member,
 * which is stored and reported to the member service, and the screen closes with a login event.
 */
@RunWith(RobolectricTestRunner.class)
public class SHLoginActivityTest extends StubServerTestBase {
    /**
     * JUnit creates a new test instance per method, so this list starts empty for each run.
     */
    private final List<RegSuccess> events = new ArrayList<>();

    /**
     * EventBus picks this method by its RegSuccess parameter while the test object is registered.
     */
    @Subscribe
    public void onEvent(RegSuccess event) {
        // screens left by earlier tests on the shared EventBus post their own codes
        if (event.getResultCode() == 3) {
            events.add(event);
        }
    }

    @Test
    public void signedInMemberIsStoredAndTheScreenCloses() throws Exception {
        AccountManager.clearLoginUserInfo();
        SHLoginActivity activity = Robolectric.buildActivity(SHLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SHLoginActivity.class)).setup().get();
        // The module is given this screen's React context, which is how closing the controller
        // reaches and finishes this activity.
        SHLoginModule module = new SHLoginModule(ReactNativeHost.getInstance().getReactContext(activity));
        // With the login cleared just above, no account record exists yet.
        assertEquals("NO", record(module).getString("hasRecord"));

        EventBus.getDefault().register(this);
        // Unregistering in finally keeps this object off the shared bus even if the wait loop
        // throws.
        try {
            module.sendLoginInformationAndCloseController("{\"account\":\"13800000004\",\"avatar\":\"a.png\","
                    + "\"X_Token\":\"tok-login\",\"j_member_id\":\"j-4\",\"hs_uid\":\"u-4\"}");
            // Up to 500 rounds of a main-looper idle plus a 10 ms sleep, about 5 s, so that work
            // finishing on other threads can post back and the screen can finish.
            for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(activity.isFinishing());
        assertTrue(AccountManager.isLogin());
        assertTrue(SPUtils.readBoolean(SHLoginModule.SP_KEY_NEED_REFRESH_USER_DATA));
        // Exactly one: a repeated login event with code 3 would fail here.
        assertEquals(1, events.size());
        assertEquals("tok-login", AccountManager.getUserInfo().getToken());

        // The record now reports the account that the login just stored.
        ReadableMap again = record(module);
        assertEquals("YES", again.getString("hasRecord"));
        assertEquals("13800000004", again.getString("account"));
    }

    /**
     * Calls receiveLoginRecord and returns the callback's first argument. This works only if the
     * callback runs before the call returns; otherwise the result is null. The one-element array
     * lets the anonymous class hand the value out.
     */
    private static ReadableMap record(SHLoginModule module) {
        final Object[] out = new Object[1];
        module.receiveLoginRecord(new Callback() {
            @Override
            public void invoke(Object... args) {
                out[0] = args[0];
            }
        });
        return (ReadableMap) out[0];
    }
}
