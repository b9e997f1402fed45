package com.evrinex.talvario.consumer.designer.project.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.project.contract.CalcContract;
import com.evrinex.talvario.consumer.designer.project.entity.BaseInfo;
import com.evrinex.talvario.consumer.designer.project.entity.CalcBean;
import com.evrinex.talvario.consumer.designer.project.entity.Promotion;
import com.evrinex.talvario.consumer.designer.project.presenter.PaymentPresenter;
import com.evrinex.talvario.consumer.utils.ProjectUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起收款: the amount the project's next payment comes to (PaymentPresenter.submitCalc, order
 * payDetail), then the collection order is created (calc2, order create) and the owner pays it.
 */
public class InitiateACollectionActivity extends BaseActivity implements CalcContract.CalcView {

    private BaseInfo baseInfo;
    private CalcBean calc;
    private final PaymentPresenter presenter = new PaymentPresenter();

    public static void start(Context context, BaseInfo baseInfo, List<Promotion> promotions, boolean showInputContract) {
        Intent intent = new Intent(context, InitiateACollectionActivity.class);
        intent.putExtra("baseInfo", baseInfo);
        intent.putExtra("promotions", promotions == null ? new ArrayList<Promotion>() : new ArrayList<>(promotions));
        intent.putExtra("showInputContract", showInputContract);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_list_host;
    }

    @Override
    protected void initData() {
        setToolbarTitle(getString(R.string.designer_initiate_collection));
        baseInfo = (BaseInfo) getIntent().getSerializableExtra("baseInfo");
        presenter.attachView(this);
        presenter.submitCalc(baseInfo.getProjectId(), baseInfo.getProjectType());
        TextView commit = findViewById(R.id.tv_designer_action);
        commit.setText(R.string.designer_initiate_collection);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calc == null) {
                    return;
                }
                JSONObject body = new JSONObject();
                try {
                    body.put("projectId", calc.getProjectId());
                    body.put("type", calc.getType());
                    body.put("amount", calc.getAmount());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                presenter.calc2(body.toString());
            }
        });
    }

    @Override
    public void calcSuccess(CalcBean bean) {
        calc = bean;
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(ProjectUtils.formatMoney(bean.getAmount())
                + "\n" + ProjectUtils.formatMoney(bean.getRealAmount()));
        findViewById(R.id.tv_designer_action).setVisibility(View.VISIBLE);
    }

    @Override
    public void calcError() {
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(R.string.designer_load_error);
    }

    @Override
    public void commitDataSuccess() {
        finish();
    }

    @Override
    public void commitDataError(String errMsg) {
        ToastUtil.showCentertoast(errMsg);
    }
}
