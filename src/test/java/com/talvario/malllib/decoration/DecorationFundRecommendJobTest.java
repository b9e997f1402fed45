package com.talvario.malllib.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.sso.SsoScreens;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;
import com.talvario.malllib.decoration.cobrands.activity.CoBrandsActivity;
import com.talvario.malllib.decoration.customerorder.activity.MyRecommendOrderSearchActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendDetailActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendListActivity;
import com.talvario.malllib.fund.view.activity.MyFundActivity;
import com.talvario.malllib.orderlist.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the Mine tab opens for a signed-in designer (member 3001): the decoration
 * fund's records, the recommendation lists (a list opens its detail), the orders clients placed
 * from the designer's recommendations and the co-operating brands, each loaded from the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationFundRecommendJobTest extends StubServerTestBase {
    /** The activity that MallRouterServiceImpl's show* call starts from the Mine tab. */
    private Activity open(Callable<Void> start, Activity from) throws Exception {
        start.call();
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void fundShowsTheMembersReturnCashRecords() throws Exception {
        SsoScreens.signInOnLoginScreen("13800000002", "secret4");
        final Activity mine = Robolectric.setupActivity(Activity.class);
        Activity fund = open(() -> { MyFundActivity.start(mine); return null; }, mine);
        final SwipeRecyclerView list = fund.findViewById(R.id.myfund_list);
        // the designer's fund (300) came from one order's return cash
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        RecyclerView rows = list.getRecyclerView();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        TextView title = rows.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals(fund.getString(R.string.string_material_myfund_order_return_title), title.getText().toString());
        assertEquals("+300.00", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_return_cash)).getText().toString());

        // the screen turned (recreated): the records load again and a pull refreshes them
        Activity turned = Robolectric.buildActivity(MyFundActivity.class, fund.getIntent()).setup().recreate().get();
        final SwipeRecyclerView again = turned.findViewById(R.id.myfund_list);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 1);
        again.setRefreshing(true);
        waitFor(() -> again.getAdapter().getItemCount() == 1 && !again.isRefreshing());
    }

    @Test
    public void recommendListsOpenTheirDetail() throws Exception {
        SsoScreens.signInOnLoginScreen("13800000002", "secret4");
        final Activity mine = Robolectric.setupActivity(Activity.class);
        Activity lists = open(() -> { RecommendListActivity.start(mine); return null; }, mine);
        final SwipeRecyclerView list = lists.findViewById(R.id.recommendListView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        RecyclerView rows = list.getRecyclerView();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("客厅软装清单", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(lists).getNextStartedActivity();
        assertEquals(RecommendDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("r1", detail.getBundleExtra("bundle").getString("baseId"));
    }

    /**
     * The designer leaves a list's detail while it is still loading and the next screen shows its
     * loading box: the detail's late answer reaches no screen, so that box stays up.
     */
    @Test
    public void recommendDetailLeftWhileLoadingLeavesTheNextScreenAlone() throws Exception {
        SsoScreens.signInOnLoginScreen("13800000002", "secret4");
        Bundle bundle = new Bundle();
        bundle.putString("baseId", "r1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendDetailActivity.class).putExtra("bundle", bundle);
        Activity next = Robolectric.setupActivity(Activity.class);
        // opened and left before the main looper runs again, so before its answer is handled
        Robolectric.buildActivity(RecommendDetailActivity.class, intent).create().start().resume().pause().stop().destroy();
        CustomProgress.show(next, "", false, null);
        Dialog box = ShadowDialog.getLatestDialog();
        // the detail's answer arrives
        for (int i = 0; i < 20; i++) {
            MallTestSupport.idle(100);
        }
        assertTrue(box.isShowing());
    }

    @Test
    public void ordersFromRecommendationsListTheDesignersClientsOrders() throws Exception {
        SsoScreens.signInOnLoginScreen("13800000002", "secret4");
        final Activity mine = Robolectric.setupActivity(Activity.class);
        Activity orders = open(() -> { OrderListActivity.start(mine, 2); return null; }, mine);
        final SwipeRecyclerView list = orders.findViewById(R.id.swipeRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // the mall search's result screen for them (opened by nothing yet): one client's order
        Activity found = open(() -> { MyRecommendOrderSearchActivity.start(mine, "李女士"); return null; }, mine);
        final SwipeRecyclerView hits = found.findViewById(R.id.swipeRecyclerView);
        waitFor(() -> hits.getAdapter() != null && hits.getAdapter().getItemCount() == 1);
    }

    @Test
    public void coBrandsListTheDesignersBrands() throws Exception {
        SsoScreens.signInOnLoginScreen("13800000002", "secret4");
        final Activity mine = Robolectric.setupActivity(Activity.class);
        Activity brands = open(() -> { CoBrandsActivity.Companion.start(mine); return null; }, mine);
        final SwipeRecyclerView list = brands.findViewById(R.id.material_productlist_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // pulled to refresh: the first page again, in place of the rows shown
        list.setRefreshing(true);
        waitFor(() -> !list.isRefreshing());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /**
     * The designer, from the program's start, Mine → 推荐清单 → 品牌清单 → 新建 → 新建品牌清单 →
     * 添加品牌 checks a brand of the first catalogue and one found by name, 确定; the list saved holds both.
     * With no brand list yet the tab prompts to add one; 确定 is grey until a brand is checked; a
     * brand's reason field hints its limit; the new list's detail names its designer.
     */
    @Test
    public void brandListSavesTheBrandsAdded() {
        ConsumerHomeActivity home = (ConsumerHomeActivity) SsoScreens.signInOnLoginScreen("13800000002", "secret4");
        Activity lists = HomeJobSupport.openFromMine(home, com.evrinex.talvario.consumer.R.id.ll_recommend_list);
        tap(lists.getWindow().getDecorView(), "品牌清单");
        // the designer's one brand list deleted from its detail's menu
        tap(lists.getWindow().getDecorView(), "厨卫品牌推荐");
        Activity detail = HomeJobSupport.start(HomeJobSupport.nextStarted(lists));
        shown(detail.getWindow().getDecorView(), "耐用好打理");
        shadowOf(detail).clickMenuItem(R.id.menu_toolbar_edit);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertTrue(HomeJobSupport.waitFor(detail::isFinishing));
        shown(lists.getWindow().getDecorView(), "点击右上角+新建推荐清单");
        lists.findViewById(R.id.recommend_list_add).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新建品牌清单");
        Activity create = HomeJobSupport.start(HomeJobSupport.nextStarted(lists));
        create.findViewById(R.id.create_brand_list_add).performClick();
        Intent pick = HomeJobSupport.nextStarted(create);
        Activity add = HomeJobSupport.start(pick);
        assertEquals(0xFFB3B3B3, ((ColorDrawable) add.findViewById(R.id.add_brand_confirm).getBackground().getCurrent()).getColor());
        tap(add.getWindow().getDecorView(), "石韵瓷砖");
        EditText search = add.findViewById(R.id.add_brand_search);
        search.setText("光影");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tap(add.getWindow().getDecorView(), "光影灯饰");
        add.findViewById(R.id.add_brand_confirm).performClick();
        shadowOf(create).receiveResult(pick, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        shown(create.getWindow().getDecorView(), "光影灯饰");
        assertEquals("推荐理由最多50字", ((EditText) create.findViewById(R.id.item_et_brand_recommend_reasons)).getHint().toString());
        ((EditText) create.findViewById(R.id.create_brand_list_name)).setText("客厅品牌");
        create.findViewById(R.id.create_brand_list_save).performClick();

        View row = shown(lists.getWindow().getDecorView(), "客厅品牌");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertNotNull(HomeJobSupport.dumpTexts(row), HomeJobSupport.findText(row, "共2个品牌"));
        // saved today
        assertNotNull(HomeJobSupport.findText(row, new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date())));
        row.performClick();
        shown(HomeJobSupport.start(HomeJobSupport.nextStarted(lists)).getWindow().getDecorView(), "郑设计");
    }

    /** The shown text of the screen that reads text, once the laid-out screen shows it. */
    private static View shown(View screen, String text) {
        if (!HomeJobSupport.waitFor(() -> {
            HomeJobSupport.layout(screen);
            return HomeJobSupport.findText(screen, text) != null;
        })) {
            throw new AssertionError(text + " not shown: " + HomeJobSupport.dumpTexts(screen));
        }
        return HomeJobSupport.findText(screen, text);
    }

    /** Taps the shown text (its nearest clickable parent). */
    private static void tap(View screen, String text) {
        MallTestSupport.tapRow(shown(screen, text));
        HomeJobSupport.idle(0);
    }

    /** Runs the main looper until the condition holds (the server answers on another thread). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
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
