package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationlibrarys.recommend.RecommendCommodityActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.recommend.RecommendCommodityFragment;
import com.evrinex.talvario.consumer.common.decorationlibrarys.recommend.RecommendCommodityPresenter;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A signed-in owner on a 3D case's page likes it (the server counts the like), comments on
 * it (signed with the owner's nickname), opens the share sheet (the share starts as in progress;
 * no WeChat on the device: it says so; a Weibo share that fails says so), a recommended
 * product opens the mall's product page, and 查看全部 lists the recommended products.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseDetailJobTest extends StubServerTestBase {
    @After
    public void signOut() {
        HomeJobSupport.signOut();
    }

    @Test
    public void likeShareAndOpenProduct() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");

        // as CaseLibraryDetailActivity.start builds it from the case lists
        Intent open = new Intent(app, CaseLibraryDetailActivity.class)
                .putExtra("caselibraryID", "3d-1001").putExtra("caselibraryType", "3d").putExtra("caselibraryFromType", "");
        CaseLibraryDetailActivity page = start(CaseLibraryDetailActivity.class, open);
        View root = page.getWindow().getDecorView();
        boolean loaded = waitFor(() -> findText(root, "推荐商品(2)") != null);
        assertTrue("recommended products not shown: " + com.evrinex.talvario.consumer.HomeJobSupport.dumpTexts(root), loaded);
        RecyclerView products = root.findViewById(R.id.recommend_listview);
        assertTrue(waitFor(() -> products.getChildCount() > 0));
        assertNotNull("the sofa is not the mall's sofa", findText(root, "三人布艺沙发"));

        // like
        TextView likes = root.findViewById(R.id.tv_star_num);
        assertEquals("0", likes.getText().toString());
        root.findViewById(R.id.bt_star).performClick();
        assertTrue("like not counted", waitFor(() -> "1".contentEquals(likes.getText())));
        assertFalse(root.findViewById(R.id.bt_star).isEnabled());
        JsonObject onServer = new JsonParser().parse(call(server.baseUrl(), "GET",
                "/search-design-sign/api/v1/search/design/case/3d-1001", null)).getAsJsonObject();
        assertEquals("1", onServer.get("likeCount").getAsString());

        // comment: the server lists it under the owner's nickname
        root.findViewById(R.id.bt_comment).performClick();
        ((EditText) root.findViewById(R.id.et_message_text)).setText("沙发配色很耐看");
        root.findViewById(R.id.tv_send_message).performClick();
        assertTrue("comment not signed by the owner", waitFor(() -> {
            try {
                return call(server.baseUrl(), "GET", "/comments/api/v1/cases/3d-1001/comments", null).contains("\"nickName\":\"王小明\"");
            } catch (Exception e) {
                return false;
            }
        }));

        // share: the sheet opens; WeChat is not installed here
        shadowOf(page).clickMenuItem(R.id.menu_toolbar_share);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no share sheet", sheet);
        sheet.getContentView().findViewById(R.id.tv_wx_shared_tofriends).performClick();
        assertTrue("the share did not start as in progress", ShadowToast.showedToast("正在分享…"));
        assertEquals("抱歉，您未安装微信客户端，无法进行微信分享", ShadowToast.getTextOfLatestToast());
        // Weibo: the handler gets the page; the Weibo app hands back a failure, and the user is told
        int before = WbShareHandler.shared().size();
        shadowOf(page).clickMenuItem(R.id.menu_toolbar_share);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_wb).performClick();
        assertEquals(before + 1, WbShareHandler.shared().size());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(page, new Intent());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // a recommended product opens the mall's product page
        products.getChildAt(0).performClick();
        Intent product = nextStarted(page);
        assertEquals("com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity", product.getComponent().getClassName());
        assertEquals("p-2001", product.getStringExtra("catalogEntryId"));

        // 查看全部 lists the case's recommended products, a tab per category
        root.findViewById(R.id.bt_all_commodity).performClick();
        ActivityController<RecommendCommodityActivity> all = Robolectric.buildActivity(RecommendCommodityActivity.class, nextStarted(page)).setup();
        RecommendCommodityFragment[] tab = new RecommendCommodityFragment[1];
        assertTrue("recommended products not listed", waitFor(() -> (tab[0] = (RecommendCommodityFragment) visibleFragment(all.get())) != null
                && ((SwipeRecyclerView) tab[0].getView().findViewById(R.id.recycler_view)).getAdapter() != null
                && ((SwipeRecyclerView) tab[0].getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2));
        // an answer that comes after the screen is left (here: no network) is dropped, not shown on the gone tab
        RecommendCommodityPresenter presenter = ReflectionHelpers.getField(tab[0], "mPresenter");
        all.pause().stop().destroy();
        presenter.netWorkError();
    }
}
