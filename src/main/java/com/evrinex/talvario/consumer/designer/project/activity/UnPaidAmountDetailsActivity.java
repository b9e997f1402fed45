/*
 * Shows the unpaid amounts of a project and lets the designer cancel orders. initData builds a
 * PaymentPresenter2 from the FirstFeeState's project id and starts the load. onSuccess fills the
 * summary and binds a new UnpaidAmountAdapter whose cancel callback calls the presenter. A
 * successful cancel calls loadUnPaidAmount again, so the summary and list are rebuilt from the
 * server rather than edited in place.
 */
package com.evrinex.talvario.consumer.designer.project.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.personal.entity.UnPaidAmountDetails;
import com.evrinex.talvario.consumer.designer.project.adapter.UnpaidAmountAdapter;
import com.evrinex.talvario.consumer.designer.project.entity.FirstFeeState;
import com.evrinex.talvario.consumer.designer.project.presenter.PaymentPresenter2;
import com.evrinex.talvario.consumer.designer.project.presenter.PaymentView;
import com.evrinex.talvario.consumer.utils.ProjectUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 未支付金额: the project's total, paid and unpaid amounts (PaymentPresenter2), for the project of
 * the FirstFeeState passed by the project detail screens, and each collection order
 * (UnpaidAmountAdapter), whose unpaid ones the designer can cancel.
 */
public class UnPaidAmountDetailsActivity extends BaseActivity implements PaymentView {

    private static final String STATE = "firstFeeState";
    /**
     * Kept in a field because both the adapter's cancel callback and onCancelPaySuccess use it
     * after initData.
     */
    private PaymentPresenter2 presenter;

    public static void start(Context context, FirstFeeState state) {
        Intent intent = new Intent(context, UnPaidAmountDetailsActivity.class);
        intent.putExtra(STATE, state);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_list_host;
    }

    @Override
    protected void initData() {
        setToolbarTitle(getString(R.string.designer_unpaid_amount));
        // The state must be present, since its project id is read at once.
        FirstFeeState state = (FirstFeeState) getIntent().getSerializableExtra(STATE);
        presenter = new PaymentPresenter2(this, state.getProjectId());
        presenter.loadUnPaidAmount();
    }

    @Override
    public void onSuccess(UnPaidAmountDetails details) {
        // A null result is handled as empty. Otherwise the summary string takes three formatted
        // amounts, in the order total, paid, unpaid.
        if (details == null) {
            onEmpty();
            return;
        }
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(getString(R.string.designer_unpaid_summary,
                ProjectUtils.formatMoney(details.getAmount()), ProjectUtils.formatMoney(details.getPaidAmount()),
                ProjectUtils.formatMoney(details.getUnPaidAmount())));
        // A new adapter is built on every load, so a reload after a cancel replaces the old rows.
        UnpaidAmountAdapter adapter = new UnpaidAmountAdapter(this, R.layout.item_designer_unpaid_amount, details.getOrderList());
        adapter.setCancelCallback(new UnpaidAmountAdapter.CancelPayCallback() {
            @Override
            public void onCancelPay(String orderId) {
                presenter.cancelPay(orderId);
            }
        });
        RecyclerView list = findViewById(R.id.rv_designer_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /**
     * Removing the adapter clears rows left from an earlier load, for example when a reload after
     * cancelling the last order reports empty.
     */
    @Override
    public void onEmpty() {
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(R.string.designer_load_empty);
        ((RecyclerView) findViewById(R.id.rv_designer_list)).setAdapter(null);
    }

    /**
     * Keeps any list already shown and replaces only the summary text.
     */
    @Override
    public void onError() {
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(R.string.designer_load_error);
    }

    @Override
    public void onCancelPaySuccess() {
        presenter.loadUnPaidAmount();
    }

    @Override
    public void onCancelPayFailed() {
        // A failed cancel only shows a toast; the list is not reloaded.
        ToastUtil.showCentertoast(getString(R.string.designer_load_error));
    }
}
