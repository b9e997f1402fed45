/*
 * Signs in as account 20000002, waits until DesignerHomeFragment is the visible fragment, and then
 * works only inside that fragment's view. It first waits for the server-fed case and info text,
 * then clicks two entries. After each click it reads the intent the home activity started, so each
 * check belongs to the click just made. The my-cases intent is started by hand to confirm the
 * designer's own case arrives. The forum intent is only checked for its target class and url
 * extra.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ForumUrls;
import com.evrinex.talvario.consumer.newhome.activity.MyHomeCaseActivity;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in designer's home (tab 0): the server's designer page with its cases, the
 * profile-completeness line, "my cases" listing the designer's own 3D cases, and a forum link.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerHomeJobTest extends StubServerTestBase {
    @Test
    public void designerHomeShowsServerDataAndOpensMyCasesAndForum() throws Exception {
        ConsumerHomeActivity home = com.evrinex.talvario.consumer.HomeJobSupport.signIn(false, "20000002");
        // The failure message prints the fragment list and the finishing flag, so a timed-out wait
        // shows whether home switched to another fragment or is closing.
        assertTrue("designer home not shown: " + home.getSupportFragmentManager().getFragments() + " finishing " + home.isFinishing(),
                waitFor(() -> visibleFragment(home) instanceof DesignerHomeFragment));
        // The view is taken once the fragment is visible, and every later lookup searches inside
        // it.
        View view = visibleFragment(home).getView();
        // the page's case by designer 郑设计, and the profile is incomplete on the server ("0")
        assertTrue("server cases not shown", waitFor(() -> findText(view, "郑设计") != null));
        TextView info = view.findViewById(R.id.tv_info_title);
        // contentEquals compares with whatever CharSequence getText returns, so a spanned or
        // non-String text still matches; String.equals against it would fail.
        assertTrue(waitFor(() -> "完善基本信息".contentEquals(info.getText())));

        view.findViewById(R.id.ll_case).performClick();
        // Under Robolectric a click only records the intent; nothing is launched until the test
        // calls start itself.
        Intent mine = nextStarted(home);
        assertEquals(MyHomeCaseActivity.class.getName(), mine.getComponent().getClassName());
        // Starting the recorded intent gives MyHomeCaseActivity the same extras the fragment sent,
        // so its list loads for the signed-in designer.
        Activity myCases = start(MyHomeCaseActivity.class, mine);
        assertTrue("own case not listed", waitFor(() -> findText(myCases.getWindow().getDecorView(), "自家现代两居") != null));

        view.findViewById(R.id.tv_3d_discuss).performClick();
        Intent forum = nextStarted(home);
        // The target is compared as a string literal, so this test needs no compile-time reference
        // to that activity class.
        assertEquals("com.evrinex.talvario.shared.components.common.BBSWebActivity", forum.getComponent().getClassName());
        // Both sides call ForumUrls at run time, so a changed base URL moves the expected value
        // with it.
        assertEquals(ForumUrls.getPost2Url(), forum.getStringExtra("url"));
    }
}
