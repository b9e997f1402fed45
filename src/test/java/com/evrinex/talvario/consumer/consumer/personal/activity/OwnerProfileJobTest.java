/*
 * Signs in an owner, switches the home screen to the Mine tab and waits for the profile name from
 * the server, then taps the avatar and checks that the opened basic-information screen shows the
 * same name and mobile.
 */
package com.evrinex.talvario.consumer.consumer.personal.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.fragment.MineFragment;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Owner: in "我的" the signed-in owner's profile loads from the server; tapping the avatar
 * opens the owner's basic information with that profile's name and mobile.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerProfileJobTest extends StubServerTestBase {
    @Test
    public void avatarOpensTheOwnersProfile() {
        ConsumerHomeActivity home = HomeJobSupport.signIn(true, "20000001");
        // The bar's first child holds the tab items; the fifth one (index 4) is clicked on the
        // next line, and the wait confirms it shows MineFragment.
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(4).performClick();
        assertTrue(waitFor(() -> visibleFragment(home) instanceof MineFragment));
        View mine = visibleFragment(home).getView();
        // The name appears only once the profile answer is bound, so the avatar is tapped after
        // it.
        assertTrue("profile not loaded", waitFor(() -> HomeJobSupport.findText(mine, "王小明") != null));

        mine.findViewById(R.id.poly_user_photo).performClick();
        // nextStarted reads the intent the home recorded; it is checked by class name before it is
        // launched.
        Intent open = nextStarted(home);
        assertEquals(ConsumerEssentialInfoActivity.class.getName(), open.getComponent().getClassName());
        Activity profile = start(open);
        // Both fields must match the profile Mine showed.
        assertEquals("王小明", ((TextView) profile.findViewById(R.id.tv_essential_nick_name)).getText().toString());
        assertEquals("13800000001", ((TextView) profile.findViewById(R.id.tv_essential_mobile)).getText().toString());
    }
}
