/*
 * Shows a project's drawing price in a single summary text view. start passes the project id as an
 * extra. initData gives that id to a DrawingPricePresenter, with this activity as its view, and
 * starts the load. Each of onSuccess, onEmpty and onError overwrites the same text view.
 */
package com.evrinex.talvario.consumer.designer.project.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.project.entity.DrawingPriceDetail;
import com.evrinex.talvario.consumer.designer.project.presenter.DrawingPricePresenter;
import com.evrinex.talvario.consumer.designer.project.presenter.DrawingPriceView;
import com.evrinex.talvario.consumer.utils.ProjectUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 出图价格详情 of a project (DrawingPricePresenter).
 */
public class DrawingPriceDetailActivity extends BaseActivity implements DrawingPriceView {

    private static final String PROJECT_ID = "projectId";

    public static void start(Context context, String projectId) {
        Intent intent = new Intent(context, DrawingPriceDetailActivity.class);
        intent.putExtra(PROJECT_ID, projectId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_list_host;
    }

    @Override
    protected void initData() {
        setToolbarTitle(getString(R.string.designer_drawing_price));
        // The presenter is not kept, so the price is fetched once, when the data is initialised.
        new DrawingPricePresenter(getIntent().getStringExtra(PROJECT_ID), this).loadDrawingPrice();
    }

    /**
     * Three lines: design name, status name, then the amount formatted by
     * ProjectUtils.formatMoney.
     */
    @Override
    public void onSuccess(DrawingPriceDetail detail) {
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(detail.getDesignName() + "\n" + detail.getStatusName()
                + "\n" + ProjectUtils.formatMoney(detail.getAmount()));
    }

    @Override
    public void onEmpty() {
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(R.string.designer_load_empty);
    }

    @Override
    public void onError() {
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(R.string.designer_load_error);
    }
}
