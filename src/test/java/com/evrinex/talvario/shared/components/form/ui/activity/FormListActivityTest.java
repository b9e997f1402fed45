/*
 * Drives the form-list screen end to end against the server of StubServerTestBase. The test signs
 * in, builds a task and project with Gson and starts FormListActivity from a plain activity. It
 * then reads the launch options handed to the React delegate, loads and saves forms through
 * FormModule, polls the server until the task status changes, and finally closes and destroys the
 * screen. The helper call turns FormModule's two callbacks into a two-slot result and spins the
 * main looper until one fires, and get reads a server path as one string. FormModule is built from
 * the activity's React context, so it can only be created once the screen is set up.
 */
package com.evrinex.talvario.shared.components.form.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import com.evrinex.talvario.shared.components.common.entity.ProjectInfo;
import com.evrinex.talvario.shared.components.common.entity.microbean.Task;
import com.evrinex.talvario.shared.components.common.reactnative.ReactnativeActivity;
import com.evrinex.talvario.shared.components.common.reactnative.ReactnativeActivityDelegate;
import com.evrinex.talvario.shared.components.form.common.uitity.FormModule;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The task's form list: opened from a task, it hands JS the task's form ids; JS loads the forms,
 * saves them (which moves the task on) and closes the screen with RESULT_OK through FormModule.
 */
@RunWith(RobolectricTestRunner.class)
public class FormListActivityTest extends StubServerTestBase {
    @Test
    public void formsOfTheTaskAreLoadedAndSaved() throws Exception {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000003", "secret3");
        Gson gson = new Gson();
        // The third form has an empty form_id. Three forms go in, but only two ids ("f-1", "f-2")
        // are expected in the launch options further down.
        Task task = gson.fromJson("{\"task_id\":\"t-2\",\"project_id\":\"p-100\",\"assignee\":\"u-9\",\"status\":\"open\","
                + "\"is_milestone\":true,\"sub_tasks\":[],\"forms\":[{\"form_id\":\"f-1\",\"category\":\"inspection\"},"
                + "{\"form_id\":\"f-2\",\"category\":\"material\"},{\"form_id\":\"\"}]}", Task.class);
        // The project's only member has the role observer, so u-7 is the uid expected under
        // observerUid.
        ProjectInfo project = gson.fromJson("{\"plan\":{\"tasks\":[]},\"members\":[{\"uid\":\"u-7\",\"role\":\"observer\"}]}", ProjectInfo.class);
        // opened from the project's task screen
        Activity taskScreen = Robolectric.buildActivity(Activity.class).setup().get();
        FormListActivity.start(taskScreen, task, project);
        // Replays the intent that start queued on the task screen, so the new activity receives
        // exactly the extras start put in.
        ActivityController<FormListActivity> screen = Robolectric.buildActivity(FormListActivity.class,
                shadowOf(taskScreen).getNextStartedActivity()).setup();
        FormListActivity activity = screen.get();
        // The loading dialog is kept here so that the same object can be checked again after the
        // screen is destroyed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // mDelegate is private, so reflection is the only way to reach the launch options the
        // delegate holds.
        Field delegate = ReactnativeActivity.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        Bundle options = ((ReactnativeActivityDelegate) delegate.get(activity)).getmLaunchOptions();
        Map<?, ?> schedule = (Map<?, ?>) options.getSerializable("react_native_form_list_param");
        assertEquals("f-1", ((List<?>) schedule.get("form_ids")).get(0));
        assertEquals(2, ((List<?>) schedule.get("form_ids")).size());
        assertEquals("u-7", schedule.get("observerUid"));

        FormModule module = new FormModule(ReactNativeHost.getInstance().getReactContext(activity));
        // form_get takes comma-separated form ids, and the success value is a JSON array string
        // with one entry per id.
        JSONArray forms = new JSONArray((String) call(module, "form_get", "f-1,f-2", "")[0]);
        assertEquals("inspection", forms.getJSONObject(0).getString("category"));

        // The URL parameter joins project, task, new status and a flag with '#'. The body lists
        // the forms with their items.
        Object[] saved = call(module, "form_update", "p-100#t-2#resolved#true",
                "{\"forms\":[{\"form_id\":\"f-1\",\"category\":\"inspection\",\"items\":[{\"id\":\"i-1\",\"ok\":true}]}]}");
        assertEquals("ok", saved[1]);
        String status = null;
        // The status change reaches the server asynchronously, so this polls up to 500 times with
        // 10 ms sleeps (about 5 s), idling the main looper each round.
        for (int i = 0; i < 500 && !"resolved".equals(status); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            status = new JSONObject(get("/api/v1/projects/p-100/tasks/t-2/status")).optString("status");
        }
        assertEquals("resolved", status);
        // Reading f-1 again shows the single item that form_update stored.
        JSONArray reread = new JSONArray((String) call(module, "form_get", "f-1", "")[0]);
        assertEquals(1, reread.getJSONObject(0).getJSONArray("items").length());

        // a signoff without "project#form" is refused before any request
        assertEquals("\u53c2\u6570\u9519\u8bef", call(module, "form_signoff", "p-100", "")[0]);

        // finishActivity should close the screen and report RESULT_OK to its caller.
        module.finishActivity();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // the closed screen takes its loading box with it
        screen.destroy();
        assertTrue(!loading.isShowing());
    }

    /** {result, "ok"|"error"} once one of the two callbacks fired. */
    private static Object[] call(FormModule module, String type, String urlParam, String body) throws InterruptedException {
        // result[1] stays null until a callback fires and serves as the done flag. The first
        // callback passed is the error path and the second is success.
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
        // The wait is capped at 500 rounds of 10 ms. If neither callback fires, both slots stay
        // null and the caller's cast or assertion fails.
        for (int i = 0; i < 500 && result[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    private static String get(String path) throws Exception {
        // The "\A" delimiter makes next() return the whole response as one token. An empty body
        // would make next() throw NoSuchElementException.
        try (Scanner s = new Scanner(new URL(server.baseUrl() + path).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
