package com.evrinex.talvario.consumer.designer.material.ui.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The signed-in designer's followed models (Mine → 模型关注): the list the server holds for the
 * user; unfollowing one after the confirmation drops it here and on the server; a model's detail
 * shows its follow state and follows it again.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialFollowJobTest extends StubServerTestBase {
    private static final String FAVIDS = "/api/rest/v2.0/favids/ezhome/20000002";

    @Test
    public void followedModelsUnfollowAndFollowAgain() throws Exception {
        Activity list = HomeJobSupport.openFromMine(HomeJobSupport.signIn(false, "20000002"), R.id.ll_model);
        assertEquals(MaterialFollowListActivity.class, list.getClass());
        View listView = list.getWindow().getDecorView();
        // newest follow first: 书柜 (m-1005), then 实木餐桌 (m-1002)
        assertTrue("followed models not shown", waitFor(() -> findText(listView, "书柜") != null));
        assertTrue(waitFor(() -> findText(listView, "实木餐桌") != null));

        // unfollow 书柜: confirm, then it leaves the list and the server
        row(findText(listView, "书柜")).findViewById(R.id.ivFollow).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("unfollowed model still listed", waitFor(() -> findText(listView, "书柜") == null));
        assertEquals("[\"m-1002\"]", GsonUtil.jsonToBean(call(server.baseUrl(), "GET", FAVIDS, null),
                com.google.gson.JsonObject.class).get("items").toString());

        // the remaining model's detail shows it followed; following toggles off and on again
        row(findText(listView, "实木餐桌")).performClick();
        Activity detail = start(nextStarted(list));
        TextView follow = detail.findViewById(R.id.tv_material_detail_follow);
        assertTrue(waitFor(() -> "已收藏".contentEquals(follow.getText())));
        follow.performClick();
        assertTrue(waitFor(() -> "收藏".contentEquals(follow.getText())));
        assertTrue(call(server.baseUrl(), "GET", FAVIDS, null).contains("\"items\":[]"));
        follow.performClick();
        assertTrue(waitFor(() -> "已收藏".contentEquals(follow.getText())));
        assertTrue(call(server.baseUrl(), "GET", FAVIDS, null).contains("m-1002"));
    }

    /** The list row (R.id.item) a shown text belongs to. */
    private static View row(View view) {
        while (view.getId() != R.id.item) {
            view = (View) view.getParent();
        }
        return view;
    }
}
