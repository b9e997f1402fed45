package com.evrinex.talvario.consumer.newhome.fragment;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The signed-in designer's own 2D cases (DesignerCase2dFragment) hosted on their own: the rows are
 * that designer's 2D cases on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerOwn2dCasesJobTest extends StubServerTestBase {
    @Test
    public void listsTheDesignersOwn2dCases() {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000002", "secret4");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DesignerCase2dFragment cases = DesignerCase2dFragment.newInstance(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cases).commitNow();

        // cases.json: the designer's one 2D case, 日式卧室 of 76 m²
        assertTrue("own 2D cases not listed", waitFor(() -> findText(cases.getView(), "日式卧室") != null));
        assertTrue(findText(cases.getView(), "76m²") != null);
    }
}
