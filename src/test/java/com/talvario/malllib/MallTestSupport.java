package com.talvario.malllib;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.malllib.commitorder.activity.CommitOrderActivity;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.materialhome.ui.MaterialHomeFragment;
import com.talvario.malllib.orderdetail.OrderDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** What the mall job tests share: a signed-in member, opening screens, waiting for the server's text. */
public final class MallTestSupport {
    public static final String MEMBER = "20000001";

    private MallTestSupport() {
    }

    /** 王小明 (member MEMBER) signs in on the app's own login screen from the program's start; answers the running home. */
    public static ConsumerHomeActivity signIn() {
        return (ConsumerHomeActivity) com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");
    }

    /** The member allows what the mall's screens ask for first (location for the region, storage, phone state). */
    public static void allowPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** The home's 建材 tab (the member allows the location it asks for), answering its view. */
    public static View mallTab(ConsumerHomeActivity home) {
        allowPermissions();
        return HomeJobSupport.showTab(home, 3, MaterialHomeFragment.class);
    }

    /** Signed in, Mine → 我的订单, the row of the item tapped (its nearest clickable parent): the order's detail, once it shows the item. */
    public static OrderDetailActivity openFromMyOrders(String item) {
        Activity orders = HomeJobSupport.openFromMine(signIn(), R.id.ll_my_order);
        tapRow(waitForText(orders, item));
        OrderDetailActivity detail = (OrderDetailActivity) HomeJobSupport.start(HomeJobSupport.nextStarted(orders));
        if (waitForText(detail, item) == null) {
            throw new AssertionError("order not shown: " + item);
        }
        return detail;
    }

    /** Taps the view's nearest clickable parent (or the view), as a finger on its row does. */
    public static void tapRow(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /** The product's detail screen, once it shows the product: the product of this name tapped on its floor of the home's 建材 tab. */
    public static GoodsInfoActivity openGoods(ConsumerHomeActivity home, String name) {
        View cell = waitForText(mallTab(home), name);
        if (cell == null) {
            throw new AssertionError("not on a floor: " + name);
        }
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        GoodsInfoActivity detail = open(GoodsInfoActivity.class, HomeJobSupport.nextStarted(home));
        if (waitForText(detail, name) == null) {
            throw new AssertionError("product not shown: " + name);
        }
        return detail;
    }

    /** 立即购买 on the detail, its only spec confirmed: the commit screen, as it opens. */
    public static CommitOrderActivity openCommit(GoodsInfoActivity detail) {
        detail.findViewById(R.id.tv_goods_custom).performClick();
        idle(0);
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("show_card_goods_info");
        sheet.getDialog().findViewById(R.id.btn_add_shopcard).performClick();
        idle(800);
        return open(CommitOrderActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The commit screen of {@link #openCommit}, once it shows the member's default address. */
    public static CommitOrderActivity buyNow(GoodsInfoActivity detail) {
        CommitOrderActivity order = openCommit(detail);
        if (waitForText(order, "王小明") == null) {
            throw new AssertionError("no default address");
        }
        return order;
    }

    /** A plain screen holding the fragment, the way the home activity holds its tabs. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(0);
        return activity;
    }

    /** Runs the main looper until a shown TextView under root reads text (or 10 s pass). */
    public static TextView waitForText(View root, String text) {
        for (int i = 0; i < 100; i++) {
            TextView found = findText(root, text);
            if (found != null) {
                return found;
            }
            idle(100);
        }
        return null;
    }

    public static TextView waitForText(Activity activity, String text) {
        return waitForText(activity.getWindow().getDecorView(), text);
    }

    /** Runs the main looper until the activity has started another screen (or 10 s pass). */
    public static void waitForStart(Activity activity) {
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            idle(100);
        }
    }

    public static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && String.valueOf(((TextView) view).getText()).contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Calls the stand-in server as the member, as a client other than the app would (to read or change its state). */
    public static JsonObject call(String baseUrl, String method, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Member-Id", MEMBER);
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
            connection.getOutputStream().close();
        }
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    public static void idle(long millis) {
        try {
            Thread.sleep(millis / 2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
