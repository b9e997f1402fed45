/*
 * Shows one refund order of a project. start packs the project's draw-cash order ids and a type
 * index into the intent, initData picks one id and asks ChargebackPresenter for it, and the
 * callbacks fill the summary text and a one-row list. An empty or missing id list shows the empty
 * message without sending any request.
 */
package com.evrinex.talvario.consumer.designer.project.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.project.adapter.ChargebackAdapter;
import com.evrinex.talvario.consumer.designer.project.contract.IChargebackPresenter;
import com.evrinex.talvario.consumer.designer.project.entity.ChargbackBean;
import com.evrinex.talvario.consumer.designer.project.entity.ChargbackData;
import com.evrinex.talvario.consumer.designer.project.presenter.ChargebackPresenter;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 退款详情: the refund (draw-cash) order of a project (ChargebackPresenter). The callers pass the
 * project's draw-cash order ids and which of them (the refund type) to show.
 */
public class ChargebackDetailActivity extends BaseActivity implements IChargebackPresenter.ChargebackView {

    private static final String CASH_IDS = "cashIds";
    private static final String TYPE = "type";

    public static void start(Context context, ArrayList<String> cashIds, int type) {
        Intent intent = new Intent(context, ChargebackDetailActivity.class);
        intent.putStringArrayListExtra(CASH_IDS, cashIds);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_list_host;
    }

    @Override
    protected void initData() {
        setToolbarTitle(getString(R.string.designer_chargeback_detail));
        ArrayList<String> cashIds = getIntent().getStringArrayListExtra(CASH_IDS);
        // type defaults to 0 when the caller passed none.
        int type = getIntent().getIntExtra(TYPE, 0);
        if (cashIds == null || cashIds.isEmpty()) {
            showLoadEmpty();
            return;
        }
        ChargebackPresenter presenter = new ChargebackPresenter();
        presenter.attachView(this);
        // type picks the id by position and falls back to the first. For example, with ids [a, b],
        // type 1 loads b, while type 5 or -1 loads a.
        presenter.loadChargeback(cashIds.get(type >= 0 && type < cashIds.size() ? type : 0));
    }

    @Override
    public void getChargebackSuccess(ChargbackBean bean) {
        // The summary has three lines: status and time, then consumer name and mobile, then the
        // remark, with two spaces between the parts of a line.
        ChargbackData data = bean.getData();
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(data.getOperateStatusName() + "  " + data.getOperateTime()
                + "\n" + data.getConsumerName() + "  " + data.getConsumerMobile() + "\n" + data.getRemark());
        RecyclerView list = findViewById(R.id.rv_designer_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The list shows the whole bean as its single row.
        list.setAdapter(new ChargebackAdapter(this, R.layout.item_designer_chargeback, Collections.singletonList(bean)));
    }

    @Override
    public void showLoadEmpty() {
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(R.string.designer_load_empty);
    }

    /**
     * A network failure replaces the summary with the network-error text and leaves the list as it
     * was.
     */
    @Override
    public void showNetWorkError() {
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(R.string.string_network_error);
    }
}
