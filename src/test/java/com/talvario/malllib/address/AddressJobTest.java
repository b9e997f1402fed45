/*
 * Signs the member in on the login screen and asks the mall service to show the address manager
 * from a plain activity. The test then builds the started intent as AddressManageActivity and
 * waits for one of the member's addresses from the server.
 */
package com.talvario.malllib.address;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.MallTestSupport;
import com.talvario.router.common.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The address manager (Mine tab) lists the member's addresses the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobTest extends StubServerTestBase {
    @Test
    public void addressManagerListsTheMembersAddresses() {
        MallTestSupport.signIn();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager is started from this bare activity, and its intent is read back from the
        // shadow application's started-activity queue.
        Service.getMallService().showAddressManager(mine);
        AddressManageActivity manager = MallTestSupport.open(AddressManageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // waitForText returns null after 100 rounds of idle(100), so this fails if the address
        // never appears.
        assertNotNull(MallTestSupport.waitForText(manager, "望京街道 8 号"));
    }
}
