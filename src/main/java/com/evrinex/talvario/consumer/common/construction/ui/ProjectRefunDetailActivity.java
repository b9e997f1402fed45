/*
 * Shows the detail of one refund. start() passes a refund id, initView reads it, and initData
 * fetches the detail through ConsumerHttpManager. On success the JSON message is parsed into a
 * RefundDetail held in a field. showDetail then swaps the error page for the scroll view and fills
 * the labels, amounts and a five-step progress line from it. On failure or network error the error
 * page replaces the detail, and tapping its text fetches again with the same id.
 */
package com.evrinex.talvario.consumer.common.construction.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.construction.entity.RefundDetail;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.uielements.stepview.HorizontalStepView;
import com.evrinex.talvario.consumer.uielements.stepview.bean.StepBean;
import com.evrinex.talvario.consumer.utils.RefundStatusUtil;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;
import java.util.List;

public class ProjectRefunDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key written by start() and read in initView.
     */
    public static final String REFUNDID = "refundId";
    @BindView(R.id.sv_detail)
    ScrollView sv_detail;
    @BindView(R.id.data_error_page)
    LinearLayout data_error_page;
    @BindView(R.id.tv_data_error)
    TextView tv_data_error;
    @BindView(R.id.project_details_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.step_view)
    HorizontalStepView step_view;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tv_refund_reason)
    TextView tv_refund_reason;
    @BindView(R.id.tv_refund_failure)
    TextView tv_refund_failure;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_current_state)
    TextView tv_current_state;
    @BindView(R.id.tv_refund_amount)
    TextView tv_refund_amount;
    @BindView(R.id.tv_freezing_decoration_fund)
    TextView tv_freezing_decoration_fund;
    private Activity activity;
    private String refundId = "";
    /**
     * Last detail parsed by getDetailsData; showDetail reads it, so it must be set before
     * showDetail runs.
     */
    private RefundDetail refundDetail;

    public static void start(Context context, String refundId) {
        Intent intent = new Intent(context, ProjectRefunDetailActivity.class);
        intent.putExtra(REFUNDID, refundId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_refund_detail;
    }


    /**
     * initData fetches with the refundId field read here, so that fetch depends on this method
     * having run first.
     */
    @Override
    protected void initView() {
        super.initView();
        activity = this;
        refundId = getIntent().getStringExtra(REFUNDID);
    }

    /**
     * Hides the spinner and shows the error page in place of the detail; the null checks let it
     * run even when those views are not bound.
     */
    public void showNetworkError() {
        mProgressBar.setVisibility(View.GONE);
        if (data_error_page != null) {
            data_error_page.setVisibility(View.VISIBLE);
        }
        if (sv_detail != null) {
            sv_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Callers must set refundDetail first; on the success path the spinner is already hidden
     * before this runs.
     */
    public void showDetail() {
        if (data_error_page != null) {
            data_error_page.setVisibility(View.GONE);
        }
        if (sv_detail != null) {
            sv_detail.setVisibility(View.VISIBLE);
        }
        sv_detail.setVisibility(View.VISIBLE);
        updateViewForConsumer(refundDetail);
    }

    @Override
    protected void initData() {
        getDetailsData(refundId);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    @OnClick({R.id.tv_data_error})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_data_error:
                getDetailsData(refundId);
                break;


        }

    }

    public void updateViewForConsumer(RefundDetail refundDetail) {
        // A null detail leaves every label unchanged.
        if (refundDetail != null) {
            setToolbarTitle(refundDetail.getProjectName());
            tv_project_title.setText(refundDetail.getProjectName());
            tv_refund_reason.setText(refundDetail.getRefundReason());
            tv_refund_failure.setText(refundDetail.getFailReason());
            tv_start_time.setText(refundDetail.getCreateTime());
            tv_current_state.setText(RefundStatusUtil.getStatusText(refundDetail.getRefundStatus()));
            // Both amounts go through decimalFormatForTwo and get the yuan suffix appended. A
            // value that does not parse as a number throws here, and when this runs from
            // showDetail the try in getDetailsData catches it.
            tv_refund_amount.setText(decimalFormatForTwo(refundDetail.getRefundAmount()) + "元");
            tv_freezing_decoration_fund.setText(decimalFormatForTwo(refundDetail.getFrozenPointAmount()) + "元");
            updataStatusLine(refundDetail.getProcessStatus());
        }
    }

    /*
     * 10, 20, 30 和 40 分别对应提交审核、商户审核、平台审核和已完成
     * */
    public void updataStatusLine(int status) {
        // Each step gets 0 only when status equals its code and 1 otherwise. For example, status
        // 20 gives 1, 0, 1, 1, 1. The refund step has no code and is always 1, and a status
        // outside 10, 20, 30 and 40 leaves all five at 1.
        List<StepBean> stepsBeanList = new ArrayList();
        StepBean stepBean_0 = new StepBean("提交审核", status == 10 ? 0 : 1);
        StepBean stepBean_1;
        stepBean_1 = new StepBean("商户审核", status == 20 ? 0 : 1);

        StepBean stepBean_2 = new StepBean("平台审核", status == 30 ? 0 : 1);
        StepBean stepBean_3 = new StepBean("退款", 1);
        StepBean stepBean_4;
        stepBean_4 = new StepBean("已完成", status == 40 ? 0 : 1);
        stepsBeanList.add(stepBean_0);
        stepsBeanList.add(stepBean_1);
        stepsBeanList.add(stepBean_2);
        stepsBeanList.add(stepBean_3);
        stepsBeanList.add(stepBean_4);
        // The completed and uncompleted lines share one colour, and the complete and default icons
        // share one drawable. On the line and icons, only the green attention icon differs from
        // the rest.
        step_view.setStepViewTexts(stepsBeanList)//总步骤
                .setTextSize(13)//set textSize
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(this, R.color.c_ebeced))//设置StepsViewIndicator完成线的颜色
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(this, R.color.c_ebeced))//设置StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(this, R.color.c_67c23a))//设置StepsView text完成的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(this, R.color.c_b3b3b3))//设置StepsView text未完成的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this, R.drawable.refun_status_sharp_gray))//设置StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(this, R.drawable.refun_status_sharp_gray))//设置StepsViewIndicator DefaultIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this, R.drawable.refun_status_sharp_green));//设置StepsViewIndicator AttentionIcon
    }


    /**
     * The input first passes through UIUtils.getNoStringIfEmpty, then is parsed as a double and
     * formatted with the shared BaseApplication.decimalFormat. The text must parse as a number, or
     * parseDouble throws NumberFormatException.
     */
    public String decimalFormatForTwo(String amout) {
        String payamout = UIUtils.getNoStringIfEmpty(amout);
        return payamout = BaseApplication.decimalFormat.format(Double.parseDouble(payamout));
    }

    public void getDetailsData(String refundId) {
        // The spinner is hidden in onSuccessful, or by showNetworkError on failure.
        mProgressBar.setVisibility(View.VISIBLE);
        ConsumerHttpManager.getInstance().getRefunDetail(refundId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                mProgressBar.setVisibility(View.GONE);
                String resultJsonString = result.getMessage();
                try {
                    // Any exception while parsing, or while filling the views in showDetail, ends
                    // in the same toast. The spinner stays hidden and the page visibility is left
                    // as it was.
                    refundDetail = GsonUtil.jsonToBean(resultJsonString, RefundDetail.class);
                    showDetail();
                } catch (Exception e) {
                    ToastUtil.showCentertoast("数据异常");
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                showNetworkError();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors take the failure path and show the error page.
                onFailure(errorMessage, errorCode);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
