package com.evrinex.talvario.consumer.newhome.fragment;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The signed-in designer's own 2D cases (DesignerCase2dFragment) hosted on their own: the rows are
 * that designer's 2D cases on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerOwn2dCasesJobTest {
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
    public void listsTheDesignersOwn2dCases() {
        MemberEntity designer = new MemberEntity();
        designer.jMemberId = "d-202";
        AccountManager.saveUserInfo(designer);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DesignerCase2dFragment cases = DesignerCase2dFragment.newInstance(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cases).commitNow();

        // cases.json: d-202's one 2D case, 美式客厅 of 140 m²
        assertTrue("own 2D cases not listed", waitFor(() -> findText(cases.getView(), "美式客厅") != null));
        assertTrue(findText(cases.getView(), "140m²") != null);
    }
}
