package com.evrinex.talvario.consumer.consumer.project.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.project.ui.detail.ConsumerProjectDetailFragment;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.router.base.HomeRouterConst;

/**
 * 项目详情 of a consumer's project ("consumerProjectId"): hosts ConsumerProjectDetailFragment,
 * which shows the "取消预约" action here while the project's status allows it. Cancelling opens
 * CancelOrderActivity for the reservation; the fragment reloads the detail when it resumes.
 */
@Route(path = HomeRouterConst.HOME_CONSUMER_PROJECTDETAIL)
public class ConsumerProjectDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CODE_CANCEL_RESERVATION = 22;

    private TextView cancelReservationText;
    private String projectId;
    private Fragment detailFragment;

    public static void start(Context context, String projectId) {
        Intent intent = new Intent(context, ConsumerProjectDetailActivity.class);
        intent.putExtra("consumerProjectId", projectId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_consumer_project_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.title_consumer_project_detail));
        cancelReservationText = (TextView) findViewById(R.id.tv_cancel_reservation);
        cancelReservationText.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        projectId = getIntent().getStringExtra("consumerProjectId");
        detailFragment = getSupportFragmentManager().findFragmentById(R.id.fl_consumer_project_detail);
        if (detailFragment == null) {
            Bundle args = new Bundle();
            args.putString("consumerProjectId", projectId);
            detailFragment = ConsumerProjectDetailFragment.newInstance(args);
            addFragment(R.id.fl_consumer_project_detail, detailFragment);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        cancelReservationText.setOnClickListener(this);
    }

    /**
     * Called by the detail fragment once it knows whether the reservation may still be cancelled.
     */
    public void showCancelReservation(boolean visible) {
        cancelReservationText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel_reservation) {
            CancelOrderActivity.startCancelReservation(this, projectId, REQUEST_CODE_CANCEL_RESERVATION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screens started for the fragment through this activity (contracts, refund, cancelling
        // the reservation) report to it; it reloads the detail.
        if (detailFragment != null) {
            detailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
