/*
 * Follows a signed-in account from its construction-project list into the first project's detail
 * and then into that order's payment records, all loaded from the stub server. Each screen is
 * reached by clicking the previous one and starting the recorded intent. The amount paid on the
 * detail and the two records on the list must match what the server holds.
 */
package com.evrinex.talvario.consumer.designer.transactiondetails.ui;

import static com.evrinex.talvario.consumer.HomeJobSupport.dumpTexts;
import static com.evrinex.talvario.consumer.HomeJobSupport.layout;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The payment records of a construction project's order, as the signed-in designer opens them
 * (Mine → 我的施工项目 → the project → 已付金额), loaded from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRecordsJobTest extends StubServerTestBase {
    /**
     * Each wait guards a server load that has to finish before the next screen is reached.
     */
    @Test
    public void showsThePaymentsOfTheOrder() {
        Activity projects = HomeJobSupport.openFromMine(HomeJobSupport.signIn(false, "20000002"), R.id.ll_my_construction_project);
        // SwipeRecyclerView wraps the real RecyclerView, which holds the adapter and the rows.
        RecyclerView rows = ((SwipeRecyclerView) projects.findViewById(R.id.srv_construction_project)).getRecyclerView();
        // The adapter stays null until the list has loaded, so it is checked before getItemCount.
        assertTrue("no project listed", waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        // A layout pass creates the row views that getChildAt reads.
        layout(rows);
        rows.getChildAt(0).findViewById(R.id.ll_show_detail).performClick();
        Activity project = start(nextStarted(projects));
        TextView paid = project.findViewById(R.id.tv_amount_paid);
        // On timeout dumpTexts puts every text on screen into the message.
        assertTrue("project not shown: " + dumpTexts(project.getWindow().getDecorView()), waitFor(() -> paid.length() > 0));
        // The amount is shown with two decimal places.
        assertEquals("20000.00", paid.getText().toString());

        project.findViewById(R.id.ll_amount_paid).performClick();
        Activity records = start(nextStarted(project));
        RecyclerView list = ((SwipeRecyclerView) records.findViewById(R.id.transaction_details_view)).getRecyclerView();
        // Exactly two records are expected, not merely some.
        assertTrue("no payment listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        layout(list);
        // The first row's batch number shows the records' order and content.
        assertEquals("PAY20261101001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_batch)).getText().toString());
    }
}
