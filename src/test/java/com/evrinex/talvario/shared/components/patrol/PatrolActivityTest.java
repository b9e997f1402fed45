package com.evrinex.talvario.shared.components.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.evrinex.talvario.shared.components.common.entity.ProjectInfo;
import com.evrinex.talvario.shared.components.common.reactnative.ReactCommonModule;
import com.evrinex.talvario.shared.components.common.reactnative.ReactnativeActivity;
import com.evrinex.talvario.shared.components.common.reactnative.ReactnativeActivityDelegate;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.nodeprocess.data.ProjectRepository;
import com.evrinex.talvario.stubserver.StubServer;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

/**
 * The patrol screen of the active project: it hands JS the plan's milestones; JS keeps a draft in
 * SQLite through ReactCommonModule, reads it back, then publishes the patrol with its photo.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolActivityTest {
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
    public void draftIsKeptAndPatrolIsPublishedWithItsPhoto() throws Exception {
        AccountManager.saveUserInfo("{\"account\":\"13800000002\",\"X_Token\":\"tok-patrol\",\"acs_member_id\":\"m-2\"}");
        ProjectRepository.getInstance().setActiveProject(new Gson().fromJson("{\"plan\":{\"tasks\":["
                + "{\"task_id\":\"t-1\",\"name\":\"\u9690\u853d\u5de5\u7a0b\u9a8c\u6536\",\"is_milestone\":true},"
                + "{\"task_id\":\"t-2\",\"name\":\"\u6c34\u7535\",\"is_milestone\":false}]}}", ProjectInfo.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatrolActivity.class);
        intent.putExtra("project_id", "p-100");
        PatrolActivity activity = Robolectric.buildActivity(PatrolActivity.class, intent).setup().get();

        Field delegate = ReactnativeActivity.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        Bundle options = ((ReactnativeActivityDelegate) delegate.get(activity)).getmLaunchOptions();
        List<?> milestones = (List<?>) options.getSerializable("milestones");
        assertEquals(1, milestones.size());
        assertEquals("\u9690\u853d\u5de5\u7a0b\u9636\u6bb5", ((HashMap<?, ?>) milestones.get(0)).get("taskName"));

        File photo = new File(activity.getCacheDir(), "patrol.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        Bundle photoItem = new Bundle();
        photoItem.putString("photoPath", photo.getPath());
        ReadableArray photos = Arguments.fromArray(new Bundle[]{photoItem});

        ReactCommonModule module = new ReactCommonModule(ReactNativeHost.getInstance().getReactContext(activity));
        // the draft keeps a voice note (a photo in a draft is looked up in the media store, which
        // Robolectric refuses to write)
        File voice = new File(activity.getCacheDir(), "patrol.aac");
        module.manageDraft("patrol", true, "p-100", "\u5899\u9762\u6709\u88c2\u7f1d", voice.getPath(),
                Arguments.fromArray(new Bundle[0]));
        final Object[] draft = new Object[1];
        module.getRecordDraft("patrol", "p-100", new Callback() {
            @Override
            public void invoke(Object... args) {
                draft[0] = args[0];
            }
        });
        ReadableMap draftMap = (ReadableMap) draft[0];
        assertEquals("\u5899\u9762\u6709\u88c2\u7f1d", draftMap.getString("description"));
        assertEquals(voice.getPath(), draftMap.getString("audio_path"));

        final Object[] published = new Object[1];
        module.publishNewRecord("patrol", "p-100", "\u5899\u9762\u6709\u88c2\u7f1d", "", photos, new Callback() {
            @Override
            public void invoke(Object... args) {
                published[0] = args[0];
            }
        });
        for (int i = 0; i < 500 && published[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("success", published[0]);

        JSONArray patrols = new JSONArray(get("/construct-sign/api/v1/projects/p-100/patrols"));
        assertEquals(1, patrols.length());
        JSONObject patrol = patrols.getJSONObject(0);
        assertEquals("\u5899\u9762\u6709\u88c2\u7f1d", patrol.getString("description"));
        assertEquals("IMAGE", patrol.getJSONArray("files").getJSONObject(0).getString("file_type"));
        assertNotNull(patrol.getJSONArray("files").getJSONObject(0).getString("file_id"));

        // a saved false clears the draft
        module.manageDraft("patrol", false, "p-100", "", "", photos);
        draft[0] = null;
        module.getRecordDraft("patrol", "p-100", new Callback() {
            @Override
            public void invoke(Object... args) {
                draft[0] = args[0];
            }
        });
        assertTrue(!((ReadableMap) draft[0]).hasKey("description"));
    }

    private static String get(String path) throws Exception {
        try (Scanner s = new Scanner(new URL(server.baseUrl() + path).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
