/*
 * Opens the old mall home screen straight from an intent, after granting permissions and signing
 * in, and waits for a category floor and one of its products from the server to appear.
 */
package com.evrinex.talvario.consumer.material.materialhome.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.MallTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old mall home screen, started directly, shows the mall home's floors and products from the server. */
@RunWith(RobolectricTestRunner.class)
public class MaterialHomeActivityTest extends StubServerTestBase {
    @Test
    public void startedDirectlyShowsTheFloorsTheServerHolds() {
        // These permissions are granted before the activity starts, so its location, storage and
        // phone-state use needs no prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Signing in comes first, because the screen loads its data when it opens.
        MallTestSupport.signIn();

        // The screen is opened directly from an explicit intent rather than through the app's
        // home.
        MaterialHomeActivity activity = MallTestSupport.open(MaterialHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaterialHomeActivity.class));

        // waitForText gives null if the text never appears, which fails this check.
        assertNotNull("no category floor shown", MallTestSupport.waitForText(activity, "地板瓷砖"));
        assertNotNull("no product of the floor shown", MallTestSupport.waitForText(activity, "橡木复合地板"));
    }
}
