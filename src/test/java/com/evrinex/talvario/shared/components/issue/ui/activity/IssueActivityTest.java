package com.evrinex.talvario.shared.components.issue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evrinex.talvario.shared.components.issue.common.tools.IssueModule;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Callback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The issue screen on its stand-in React host: the JS side creates an issue and reads the project's
 * issue list and the new issue back through IssueModule, then closes the loading dialog and the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueActivityTest extends StubServerTestBase {
    @Test
    public void createdIssueComesBackInTheProjectList() throws Exception {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueActivity.class);
        intent.putExtra("project_id", "p-100");
        IssueActivity activity = Robolectric.buildActivity(IssueActivity.class, intent).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        IssueModule module = new IssueModule(ReactNativeHost.getInstance().getReactContext(activity));
        Object[] created = call(module, "create_issue", "", "{\"project_id\":\"p-100\",\"title\":\"\u6f0f\u6c34\"}");
        assertEquals("\u6210\u529f", created[0]);

        Object[] list = call(module, "issue_list", "project_id=p-100", "");
        JSONArray issues = new JSONArray((String) list[0]);
        assertEquals(2, issues.length());
        assertEquals("\u6f0f\u6c34", issues.getJSONObject(1).getString("title"));
        // its id is its own: the detail read by it is the new issue
        Object[] detail = call(module, "issue_detail", issues.getJSONObject(1).getString("issue_id"), "");
        assertEquals("\u6f0f\u6c34", new JSONObject((String) detail[0]).getString("title"));

        // an issue the server doesn't hold reaches the error callback
        assertEquals("error", call(module, "issue_detail", "missing", "")[1]);

        module.hideDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        module.finishActivity();
        assertTrue(activity.isFinishing());
    }

    /** {result, "ok"|"error"} once one of the two callbacks fired. */
    private static Object[] call(IssueModule module, String type, String urlParam, String body) throws InterruptedException {
        final Object[] result = new Object[2];
        module.fetchDataWithUrlParam(type, urlParam, body, new Callback() {
            @Override
            public void invoke(Object... args) {
                result[0] = args[0];
                result[1] = "error";
            }
        }, new Callback() {
            @Override
            public void invoke(Object... args) {
                result[0] = args[0];
                result[1] = "ok";
            }
        });
        for (int i = 0; i < 500 && result[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }
}
