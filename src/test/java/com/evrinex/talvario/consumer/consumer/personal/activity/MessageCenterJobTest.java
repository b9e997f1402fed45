/*
 * Signs in two different owners, opens the message centre from Mine's message entry and reads the
 * rows of its inner RecyclerView: the first test checks the order of the owner's two messages and
 * that another member's message is absent, the second that a text with quotes is shown as written.
 */
package com.evrinex.talvario.consumer.consumer.personal.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.layout;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The message centre as Mine's "我的消息" opens it: the signed-in owner's messages from the
 * server, newest first, and none of another member's.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterJobTest extends StubServerTestBase {
    @Test
    public void listsTheOwnersMessages() throws Exception {
        Activity activity = HomeJobSupport.openFromMine(HomeJobSupport.signIn(true, "20000001"), R.id.iv_my_msg);

        RecyclerView list = ((SwipeRecyclerView) activity.findViewById(R.id.rcy_message_content)).getRecyclerView();
        // The wait needs at least two rows; the next line then demands exactly two, so an extra
        // row such as another member's message fails.
        assertEquals(true, waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2));
        assertEquals(2, list.getAdapter().getItemCount());
        // A layout pass creates the row views that getChildAt reads.
        layout(list);
        assertNotNull(findText(list.getChildAt(0), "订单提醒"));
        assertNotNull(findText(list.getChildAt(1), "您的量房预约已提交，设计师将尽快联系您"));
        // Searched across the whole list rather than one row.
        assertNull(findText(list, "收款通知"));
    }

    @Test
    public void showsAMessageWithQuotedWords() throws Exception {
        // a plain text with escaped quotes, not the JSON the designer/owner variants come in
        Activity activity = HomeJobSupport.openFromMine(HomeJobSupport.signIn(true, "20000006"), R.id.iv_my_msg);
        RecyclerView list = ((SwipeRecyclerView) activity.findViewById(R.id.rcy_message_content)).getRecyclerView();
        assertEquals(true, waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1));
        layout(list);
        // The escaped quotes stand for literal quote characters in the shown text.
        assertNotNull(findText(list.getChildAt(0), "您收藏的案例\"翠湖花园三居\"已更新"));
    }
}
