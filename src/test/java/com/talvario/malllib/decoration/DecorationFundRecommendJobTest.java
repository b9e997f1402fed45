package com.talvario.malllib.decoration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.sso.SsoScreens;
import com.talvario.malllib.R;
import com.talvario.malllib.decoration.cobrands.activity.CoBrandsActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendDetailActivity;
import com.talvario.malllib.decoration.recommendlist.activity.RecommendListActivity;
import com.talvario.malllib.fund.view.activity.MyFundActivity;
import com.talvario.malllib.orderlist.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Issue 7 job 14, as the Mine tab opens it for a signed-in designer (member 3001): the decoration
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
        SsoScreens.signInOnLoginScreen("13800000001", "secret1");
        final Activity mine = Robolectric.setupActivity(Activity.class);
        Activity fund = open(() -> { MyFundActivity.start(mine); return null; }, mine);
        final SwipeRecyclerView list = fund.findViewById(R.id.myfund_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        RecyclerView rows = list.getRecyclerView();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        TextView title = rows.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals(fund.getString(R.string.string_material_myfund_order_return_title), title.getText().toString());
        assertEquals("+100.00", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_return_cash)).getText().toString());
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

    @Test
    public void ordersFromRecommendationsListTheDesignersClientsOrders() throws Exception {
        SsoScreens.signInOnLoginScreen("13800000002", "secret4");
        final Activity mine = Robolectric.setupActivity(Activity.class);
        Activity orders = open(() -> { OrderListActivity.start(mine, 2); return null; }, mine);
        final SwipeRecyclerView list = orders.findViewById(R.id.swipeRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void coBrandsListTheDesignersBrands() throws Exception {
        SsoScreens.signInOnLoginScreen("13800000002", "secret4");
        final Activity mine = Robolectric.setupActivity(Activity.class);
        Activity brands = open(() -> { CoBrandsActivity.Companion.start(mine); return null; }, mine);
        final SwipeRecyclerView list = brands.findViewById(R.id.material_productlist_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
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
