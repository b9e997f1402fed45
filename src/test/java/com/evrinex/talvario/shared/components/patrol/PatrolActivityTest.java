/*
 * Drives the patrol screen of project 1001. It first opens that project's chat so the project is
 * loaded, then checks the single milestone handed to JS in the launch options. Through
 * ReactCommonModule it saves, reads and clears a draft, and it publishes patrols with and without
 * a photo, verifying them in the server's patrol list. It also inserts a text-only draft straight
 * through SHNewRecordDBHandler, and checks that RNHttpModule still answers when a reply is cut off
 * mid-body. publish waits on the main looper for its callback, and get reads a server path as one
 * string.
 */
package com.evrinex.talvario.shared.components.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.evrinex.talvario.shared.components.common.database.newrecord.SHNewRecordDBHandler;
import com.evrinex.talvario.shared.components.common.reactnative.RNHttpModule;
import com.evrinex.talvario.shared.components.common.reactnative.ReactCommonModule;
import com.evrinex.talvario.shared.components.common.reactnative.ReactnativeActivity;
import com.evrinex.talvario.shared.components.common.reactnative.ReactnativeActivityDelegate;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.components.im.activity.ChatRoomActivity;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

/**
 * The patrol screen of the project the project chat loaded: it hands JS the plan's milestones; JS
 * keeps a draft in SQLite through ReactCommonModule, reads it back, then publishes the patrol with
 * its photo.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolActivityTest extends StubServerTestBase {
    @Test
    public void draftIsKeptAndPatrolIsPublishedWithItsPhoto() throws Exception {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000002", "secret4");
        // the project chat of project 1001 (as the designer's bid list opens it) loads the project with its tasks
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class);
        chat.putExtra("asset_id", "1001");
        // The patrol screen depends on the project the chat loads. The test waits up to 500 rounds
        // of 10 ms for the contacts and goes on even if they never arrive.
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, chat).setup().get();
        for (int i = 0; i < 500 && room.getMemberContactInfos() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatrolActivity.class);
        intent.putExtra("project_id", "1001");
        PatrolActivity activity = Robolectric.buildActivity(PatrolActivity.class, intent).setup().get();

        Field delegate = ReactnativeActivity.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        Bundle options = ((ReactnativeActivityDelegate) delegate.get(activity)).getmLaunchOptions();
        // The milestones arrive as a list of HashMaps. Exactly one is expected, and its taskName
        // is checked.
        List<?> milestones = (List<?>) options.getSerializable("milestones");
        assertEquals(1, milestones.size());
        assertEquals("\u5f00\u5de5\u4ea4\u5e95", ((HashMap<?, ?>) milestones.get(0)).get("taskName"));

        // The photo is a 4-byte file in the cache directory; only its path matters.
        File photo = new File(activity.getCacheDir(), "patrol.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        Bundle photoItem = new Bundle();
        photoItem.putString("photoPath", photo.getPath());
        // One photo entry, a map with photoPath, in the shape the publish call reads.
        ReadableArray photos = Arguments.fromArray(new Bundle[]{photoItem});

        ReactCommonModule module = new ReactCommonModule(ReactNativeHost.getInstance().getReactContext(activity));
        // the draft keeps a voice note (a photo in a draft is looked up in the media store, which
        // Robolectric refuses to write)
        File voice = new File(activity.getCacheDir(), "patrol.aac");
        // true saves the draft. The voice path names a file that is never written, and no photos
        // are passed.
        module.manageDraft("patrol", true, "1001", "\u5899\u9762\u6709\u88c2\u7f1d", voice.getPath(),
                Arguments.fromArray(new Bundle[0]));
        final Object[] draft = new Object[1];
        // draft[0] is read right after this with no looper idling, so the callback is expected to
        // run before getRecordDraft returns.
        module.getRecordDraft("patrol", "1001", new Callback() {
            @Override
            public void invoke(Object... args) {
                draft[0] = args[0];
            }
        });
        ReadableMap draftMap = (ReadableMap) draft[0];
        assertEquals("\u5899\u9762\u6709\u88c2\u7f1d", draftMap.getString("description"));
        assertEquals(voice.getPath(), draftMap.getString("audio_path"));

        // Empty audio path and one photo. The callback answers "success" when the publish goes
        // through.
        assertEquals("success", publish(module, "\u5899\u9762\u6709\u88c2\u7f1d", "", photos));

        // Exactly one patrol is expected, so the server must hold none for project 1001 before
        // this test.
        JSONArray patrols = new JSONArray(get("/construct-sign/api/v1/projects/1001/patrols"));
        assertEquals(1, patrols.length());
        JSONObject patrol = patrols.getJSONObject(0);
        assertEquals("\u5899\u9762\u6709\u88c2\u7f1d", patrol.getString("description"));
        // The uploaded photo is recorded with file_type IMAGE and has a file id.
        assertEquals("IMAGE", patrol.getJSONArray("files").getJSONObject(0).getString("file_type"));
        assertNotNull(patrol.getJSONArray("files").getJSONObject(0).getString("file_id"));

        // a saved false clears the draft
        module.manageDraft("patrol", false, "1001", "", "", photos);
        draft[0] = null;
        module.getRecordDraft("patrol", "1001", new Callback() {
            @Override
            public void invoke(Object... args) {
                draft[0] = args[0];
            }
        });
        // After clearing, the returned map exists but has no description.
        assertTrue(!((ReadableMap) draft[0]).hasKey("description"));

        // the voice note was never recorded: the patrol goes out with its photo alone, and with
        // no other attachment, with its text alone
        assertEquals("success", publish(module, "\u5730\u9762\u5df2\u5e73\u6574", voice.getPath(), photos));
        // No photos and an audio path to a missing file, so this patrol carries text only.
        assertEquals("success", publish(module, "\u9632\u6c34\u5df2\u505a", voice.getPath(), Arguments.fromArray(new Bundle[0])));
        patrols = new JSONArray(get("/construct-sign/api/v1/projects/1001/patrols"));
        // Three patrols now exist. The second has only its photo, and the third has the text-only
        // description.
        assertEquals(3, patrols.length());
        assertEquals(1, patrols.getJSONObject(1).getJSONArray("files").length());
        assertEquals("\u9632\u6c34\u5df2\u505a", patrols.getJSONObject(2).getString("description"));

        // a draft kept with its text alone (no files entry) is read back and cleared like any other
        String member = UserInfoUtils.getAcsMemberId();
        HashMap<String, Object> textOnly = new HashMap<>();
        textOnly.put("project_id", "1001");
        textOnly.put("member_id", member);
        textOnly.put("description", "\u5899\u9762\u6709\u88c2\u7f1d");
        SHNewRecordDBHandler drafts = new SHNewRecordDBHandler("patrol");
        // Inserted straight into the table without a files entry, bypassing ReactCommonModule.
        drafts.insertNewRecord(textOnly);
        assertEquals("\u5899\u9762\u6709\u88c2\u7f1d", drafts.queryNewRecord(member, "1001").get("description"));
        drafts.clearNewRecord(member, "1001");
        assertTrue(drafts.queryNewRecord(member, "1001").isEmpty());

        // a request of the screen whose reply breaks off in its body is still answered
        try (ServerSocket broken = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Accepts one connection, reads request headers up to the blank line, and then writes
            // a reply whose body stops short.
            Thread peer = new Thread(() -> {
                try (Socket s = broken.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                    }
                    // The header promises 100 bytes, but only the 11 bytes of {"patrols": follow
                    // before the socket closes.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"patrols\":".getBytes("UTF-8"));
                } catch (Exception ignored) {
                }
            });
            peer.start();
            final Object[] answer = new Object[1];
            Callback answered = new Callback() {
                @Override
                public void invoke(Object... args) {
                    // A callback may come with no arguments, so "" is stored to still mark it as
                    // answered.
                    answer[0] = args.length > 0 ? args[0] : "";
                }
            };
            // The same callback handles success and error, because the test only requires that
            // some answer arrives.
            new RNHttpModule(ReactNativeHost.getInstance().getReactContext(activity)).request(
                    "http://127.0.0.1:" + broken.getLocalPort() + "/patrols", "get", null, null, answered, answered);
            for (int i = 0; i < 500 && answer[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertNotNull("no answer to a broken-off reply", answer[0]);
        }
    }

    private static Object publish(ReactCommonModule module, String text, String audioPath, ReadableArray photos)
            throws InterruptedException {
        // The result stays null if the callback never fires within 500 rounds of 10 ms, and the
        // caller's equality check then fails.
        final Object[] published = new Object[1];
        module.publishNewRecord("patrol", "1001", text, audioPath, photos, new Callback() {
            @Override
            public void invoke(Object... args) {
                published[0] = args[0];
            }
        });
        for (int i = 0; i < 500 && published[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return published[0];
    }

    private static String get(String path) throws Exception {
        // The "\A" delimiter returns the whole response as one token, and an empty body would make
        // next() throw.
        try (Scanner s = new Scanner(new URL(server.baseUrl() + path).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
