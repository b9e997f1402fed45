/*
 * Loads the quote summary for one quote id straight from ConsumerNetworkManager, without a
 * presenter, and shows it as a list. The callback parses the response message as a JSON array of
 * QuoteSummary. A null or empty result puts the empty text into the summary view; otherwise the
 * recycler view gets a layout manager and a QuoteSummaryAdapter.
 */
package com.evrinex.talvario.consumer.designer.project.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.base.BaseRequestCallback;
import com.evrinex.talvario.consumer.designer.project.adapter.QuoteSummaryAdapter;
import com.evrinex.talvario.consumer.designer.project.entity.QuoteSummary;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.List;

/**
 * 报价方案: the quote summary of a delivered design (ConsumerNetworkManager.loadPlanPrice), opened
 * from a delivery row with its quote id.
 */
public class PlanPriceActivity extends BaseActivity {

    private static final String QUOTE_ID = "quoteId";

    public static void start(Context context, String quoteId) {
        Intent intent = new Intent(context, PlanPriceActivity.class);
        intent.putExtra(QUOTE_ID, quoteId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_list_host;
    }

    @Override
    protected void initData() {
        setToolbarTitle(getString(R.string.designer_plan_price));
        // The quote id extra is passed on as it is; a missing one is null.
        ConsumerNetworkManager.getInstance3().loadPlanPrice(getIntent().getStringExtra(QUOTE_ID), new BaseRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                List<QuoteSummary> summaries = GsonUtil.jsonToArrayList(result.getMessage(), QuoteSummary.class);
                // Null and empty are handled alike: both show the empty text, and the list is left
                // with no adapter.
                if (summaries == null || summaries.isEmpty()) {
                    ((TextView) findViewById(R.id.tv_designer_summary)).setText(R.string.designer_load_empty);
                    return;
                }
                RecyclerView list = findViewById(R.id.rv_designer_list);
                // The layout manager is set before the adapter, on every successful load.
                list.setLayoutManager(new LinearLayoutManager(PlanPriceActivity.this));
                list.setAdapter(new QuoteSummaryAdapter(PlanPriceActivity.this, R.layout.item_designer_quote_summary, summaries));
            }

            // Left empty: no loading indicator is shown or hidden here, and nothing in this
            // callback reacts to a failed request.
            @Override
            public void hideLoading(boolean isSuccess) {
            }
        });
    }
}
