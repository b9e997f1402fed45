/*
 * Exercises the project chat of asset 1001. It covers loading members, listing contacts and
 * dialing them, inviting observers, marking a member with "@", and opening the project screens. A
 * member signs in before each test. openProjectChat builds the chat intent and waits until the
 * member contacts have arrived. waitFor alternates idling the main looper with real sleeps,
 * because the server answers on another thread. The server keeps state across tests, so member
 * counts are checked relative to what the chat currently holds, not as fixed totals.
 */
package com.evrinex.talvario.shared.components.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.im.activity.ChatRoomActivity;
import com.evrinex.talvario.shared.components.im.activity.ContactListActivity;
import com.evrinex.talvario.shared.components.im.activity.MPMarkMembersActivity;
import com.evrinex.talvario.shared.components.im.datamodel.MPMemberContactInfo;
import com.evrinex.talvario.shared.components.nodeprocess.ui.activity.ProjectDetailsActivity;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The construction-project chat: the chat room of project 1001 loads the project through
 * ConstructionProjectDelegate, lists the members (less the signed-in one), invites an observer,
 * and marks a member with "@".
 */
@RunWith(RobolectricTestRunner.class)
public class ConstructionProjectChatTest extends StubServerTestBase {
    /**
     * JUnit runs this before each test, so every test starts with the same member signed in.
     */
    @Before
    public void signIn() {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");
    }

    /** The intent the designer's bid list (EliteAdapter) builds for a project chat. */
    private ChatRoomActivity openProjectChat() throws Exception {
        // A throwaway activity serves only as the context for the explicit intent.
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), ChatRoomActivity.class);
        intent.putExtra("thread_id", "");
        intent.putExtra("project_title", "翠湖花园");
        intent.putExtra("reciever_user_id", "20000002");
        intent.putExtra("reciever_user_name", "郑设计");
        intent.putExtra("asset_id", "1001");
        intent.putExtra("acs_member_id", "20000001");
        intent.putExtra("member_type", "member");
        // Contacts load asynchronously after setup, so the chat is handed back only once
        // getMemberContactInfos is non-null.
        final ChatRoomActivity chat = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        waitFor(() -> chat.getMemberContactInfos() != null);
        return chat;
    }

    @Test
    public void chatRoomLoadsProjectAndListsOtherMembers() throws Exception {
        ChatRoomActivity chat = openProjectChat();
        // the server keeps what other tests sent (an invited observer), so count what it holds now
        int members = chat.getMemberContactInfos().getContacts().size();
        // Any number of 4 or more passes, because earlier invites may already have added members
        // on the server.
        assertTrue(members >= 4);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_project_bar).getVisibility());

        chat.findViewById(R.id.chat_workflow_button).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ContactListActivity.class.getName(), next.getComponent().getClassName());
        ContactListActivity contacts = Robolectric.buildActivity(ContactListActivity.class, next).setup().get();
        ListView list = (ListView) contacts.findViewById(R.id.contact_list_view);
        // The contact list shows one row fewer than the chat's contacts.
        assertEquals(members - 1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The row label joins role and name with "/".
        assertEquals("设计师/郑设计", ((TextView) row.findViewById(R.id.contact_role_name)).getText().toString());
        // the phone icon opens the dialer with the member's number; the app holds no permission to call directly
        row.findViewById(R.id.contact_phone_view).performClick();
        // The dial intent carries the number as a "tel:" URI built from the first adapter item's
        // mobile number.
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + ((MPMemberContactInfo) list.getAdapter().getItem(0)).getMobile_number(), dial.getDataString());
    }

    @Test
    public void observerInviteAddsMemberOrExplainsRefusal() throws Exception {
        final ChatRoomActivity chat = openProjectChat();

        chat.findViewById(R.id.chat_add_observer).performClick();
        AlertDialog invite = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The invite dialog's input is found by walking its view tree, not by id.
        EditText phone = findEditText(invite.getWindow().getDecorView());
        phone.setText("13800000006");
        // The positive button is expected to be enabled once a number has been typed.
        assertTrue(invite.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for a newer dialog that is not the progress dialog shown while the
        // request runs. That dialog is the refusal message.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != invite
                && !(ShadowAlertDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        // The first number is refused, and the dialog states which roles an observer may have.
        assertEquals("无法添加此用户：观察者必须为 消费者 或 设计师!",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        chat.findViewById(R.id.chat_add_observer).performClick();
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // the owner signed in as 13800000003 (sso.json 20000006)
        findEditText(second.getWindow().getDecorView()).setText("13800000003");
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second number is accepted, and the new member is appended as the fifth contact
        // (index 4).
        waitFor(() -> chat.getMemberContactInfos().getContacts().size() == 5);
        MPMemberContactInfo added = chat.getMemberContactInfos().getContacts().get(4);
        assertEquals("observer", added.getRole());
        assertEquals("13800000003", added.getMobile_number());
    }

    @Test
    public void markedMemberIsMentionedInInput() throws Exception {
        ChatRoomActivity chat = openProjectChat();
        chat.findViewById(R.id.chat_mark_button).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(MPMarkMembersActivity.class.getName(), pick.getComponent().getClassName());

        MPMarkMembersActivity picker = Robolectric.buildActivity(MPMarkMembersActivity.class, pick).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.mark_members_list);
        // Like the contact list, the picker lists one fewer than the chat's contacts.
        assertEquals(chat.getMemberContactInfos().getContacts().size() - 1, list.getAdapter().getCount());
        // Clicks the second row (position 1), which should finish the picker with that member's
        // name.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("客户经理", result.getStringExtra(MPMarkMembersActivity.MARKED_NAME));

        // Delivering the picker's result to the chat puts "@", the name and a trailing space into
        // the input.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("@客户经理 ", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());

        // leaving the picker by its back button answers an empty name, which marks no one
        MPMarkMembersActivity leftWithoutChoice = Robolectric.buildActivity(MPMarkMembersActivity.class, pick).setup().get();
        leftWithoutChoice.findViewById(R.id.nav_left_button).performClick();
        // The back button still sets a result, but MARKED_NAME holds the empty string.
        assertEquals("", shadowOf(leftWithoutChoice).getResultIntent().getStringExtra(MPMarkMembersActivity.MARKED_NAME));
    }

    @Test
    public void projectButtonOpensTheConstructionProject() throws Exception {
        ChatRoomActivity chat = openProjectChat();
        chat.findViewById(R.id.chat_project_button).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        // The detail screen lives in another package, so it is checked by class name and created
        // through Class.forName.
        assertEquals("com.evrinex.talvario.consumer.common.construction.ui.ConstructionProjectDetailActivity",
                next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("projectNum"));
        final Activity project = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        final TextView number = (TextView) project.findViewById(
                project.getResources().getIdentifier("tv_project_number", "id", project.getPackageName()));
        // The project number is filled in only after the server answers, so the test waits until
        // the text is non-empty.
        waitFor(() -> number.getText().length() > 0);
        assertEquals("1001", number.getText().toString());
    }

    @Test
    public void projectDetailsStartedDirectlyListsMembers() throws Exception {
        // Starts the details screen without going through the chat, passing only project id and
        // name.
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), ProjectDetailsActivity.class);
        intent.putExtra("project_id", "1001");
        intent.putExtra("project_name", "翠湖花园");
        ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
        final ListView list = (ListView) details.findViewById(R.id.project_members_list);
        // The list's adapter is set once members arrive, so a null adapter means the screen is
        // still loading.
        waitFor(() -> list.getAdapter() != null);
        assertTrue(list.getAdapter().getCount() >= 4);
    }

    /**
     * Depth-first search in child order. It returns the first EditText found, or null if the tree
     * has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (the server answers on another thread). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 100 rounds, each idling, checking, sleeping 50 ms and then advancing the looper
        // clock 50 ms, so the wait is about 5 s. A condition that is already true passes on the
        // first check without sleeping.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError("timed out");
    }
}
