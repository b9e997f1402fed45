/*
 * Shows what has been paid on one order. start puts a FirstFeeState into the intent, and initData
 * reads it back and passes its order id to a PaidAmountPresenter. The presenter reports to this
 * activity as its PaidAmountView, calling onSuccess, onEmpty or onError. onSuccess fills the
 * summary line and lists each payment through PaidAmountAdapter; the other two callbacks only
 * replace the summary text. Both views come from the shared designer list-host layout.
 */
package com.evrinex.talvario.consumer.designer.transactiondetails.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.personal.entity.PaidAmountDetails;
import com.evrinex.talvario.consumer.designer.project.adapter.PaidAmountAdapter;
import com.evrinex.talvario.consumer.designer.project.entity.FirstFeeState;
import com.evrinex.talvario.consumer.designer.transactiondetails.presenter.PaidAmountPresenter;
import com.evrinex.talvario.consumer.designer.transactiondetails.presenter.PaidAmountView;
import com.evrinex.talvario.consumer.utils.ProjectUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 已支付金额: what has been paid on the project's order (PaidAmountPresenter), for the order of the
 * FirstFeeState passed by the project detail screens, and each payment (PaidAmountAdapter).
 */
public class PaidAmountDetailActivity extends BaseActivity implements PaidAmountView {

    /**
     * Extra key shared by start and initData; both sides must use the same key for the state to
     * arrive.
     */
    private static final String STATE = "firstFeeState";

    /**
     * The only launch path shown. initData reads the state with getSerializableExtra, so the
     * FirstFeeState must be put in as a Serializable extra.
     */
    public static void start(Context context, FirstFeeState state) {
        Intent intent = new Intent(context, PaidAmountDetailActivity.class);
        intent.putExtra(STATE, state);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_list_host;
    }

    @Override
    protected void initData() {
        setToolbarTitle(getString(R.string.designer_paid_amount));
        FirstFeeState state = (FirstFeeState) getIntent().getSerializableExtra(STATE);
        // Relies on the extra set by start. The presenter is created here and not kept in a field,
        // and loadPaidAmount starts the request whose answer comes back through the callbacks
        // below.
        new PaidAmountPresenter(this, state.getOrderId()).loadPaidAmount();
    }

    @Override
    public void onSuccess(PaidAmountDetails entity) {
        // A null entity is treated as an empty result, so the summary shows the empty text instead
        // of throwing on the getters below.
        if (entity == null) {
            onEmpty();
            return;
        }
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(getString(R.string.designer_paid_summary,
                ProjectUtils.formatMoney(entity.getPayAmount()), ProjectUtils.formatMoney(entity.getPaidAmount())));
        // The summary format takes two values, payable first and paid second, each passed through
        // ProjectUtils.formatMoney.
        RecyclerView list = findViewById(R.id.rv_designer_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is set on each success, built from the entity's detail list.
        list.setAdapter(new PaidAmountAdapter(this, R.layout.item_designer_paid_amount, entity.getDetailList()));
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
