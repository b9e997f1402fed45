package com.evrinex.talvario.consumer.designer.transactiondetails.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job 9: the payment records of a construction project's order, as the project detail opens them
 * (TransactionDetailsActivity.start with the order id), loaded from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRecordsJobTest {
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
    public void showsThePaymentsOfTheOrder() {
        // the screen that opens it is an activity
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TransactionDetailsActivity.start(caller, "ORD1001");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(TransactionDetailsActivity.class, intent).setup().get();

        RecyclerView list = ((SwipeRecyclerView) activity.findViewById(R.id.transaction_details_view)).getRecyclerView();
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            idle();
        }
        assertNotNull(list.getAdapter());
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView batch = list.getChildAt(0).findViewById(R.id.tv_batch);
        assertEquals("PAY20261101001", batch.getText().toString());
    }

    private static void idle() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
