/*
 * Lets a designer start a payment collection for a project. initData reads the extras, shows the
 * names of the selected promotions, attaches the PaymentPresenter and requests the calculation.
 * calcSuccess stores the returned CalcBean in calc and fills the fields. The action button writes
 * the edited amount and discount into calc and sends them through calc2. calc is the state shared
 * between the two round trips: until the first calculation arrives, the button does nothing.
 */
package com.evrinex.talvario.consumer.designer.project.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
 * 发起收款: the amounts the project's next payment comes to (PaymentPresenter.submitCalc, order
 * payDetail), the amount and the discount editable where the server's editStatus allows, the
 * promotions chosen on the project and, while the contract is not entered, the entry to enter it;
 * then the collection order is created (calc2, order create) and the owner pays it.
 */
public class InitiateACollectionActivity extends BaseActivity implements CalcContract.CalcView {

    /**
     * Read from the intent in initData; used both for the contract entry and for the calculation
     * request.
     */
    private BaseInfo baseInfo;
    /**
     * Null until calcSuccess runs; the click handler returns early while it is still null.
     */
    private CalcBean calc;
    private final PaymentPresenter presenter = new PaymentPresenter();
    private EditText amountEdit;
    private EditText discountEdit;

    public static void start(Context context, BaseInfo baseInfo, List<Promotion> promotions, boolean showInputContract) {
        Intent intent = new Intent(context, InitiateACollectionActivity.class);
        intent.putExtra("baseInfo", baseInfo);
        // A null list becomes an empty ArrayList and a non-null one is copied into an ArrayList.
        // initData iterates it with no null check.
        intent.putExtra("promotions", promotions == null ? new ArrayList<Promotion>() : new ArrayList<>(promotions));
        intent.putExtra("showInputContract", showInputContract);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_initiate_collection;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        setToolbarTitle(getString(R.string.designer_initiate_collection));
        baseInfo = (BaseInfo) getIntent().getSerializableExtra("baseInfo");
        amountEdit = findViewById(R.id.et_collection_amount);
        discountEdit = findViewById(R.id.et_collection_discount);
        // Only promotions marked selected are listed, joined with 、. For example, two selected
        // promotions named A and B give A、B. When none are selected, dashIfEmpty receives the
        // empty string.
        List<String> chosen = new ArrayList<>();
        for (Promotion promotion : (List<Promotion>) getIntent().getSerializableExtra("promotions")) {
            if (promotion.isSelect()) {
                chosen.add(promotion.getPromotionName());
            }
        }
        ((TextView) findViewById(R.id.tv_collection_promotions)).setText(ProjectUtils.dashIfEmpty(TextUtils.join("、", chosen)));
        TextView inputContract = findViewById(R.id.tv_collection_input_contract);
        // The contract-entry link is hidden unless the flag was passed as true, but its listener
        // is bound either way. The listener passes null as the contract info.
        inputContract.setVisibility(getIntent().getBooleanExtra("showInputContract", false) ? View.VISIBLE : View.GONE);
        inputContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputContractActivity.start(InitiateACollectionActivity.this, baseInfo, null);
            }
        });
        // The view is attached before submitCalc so that the result can reach calcSuccess or
        // calcError.
        presenter.attachView(this);
        presenter.submitCalc(baseInfo.getProjectId(), baseInfo.getProjectType());
        findViewById(R.id.tv_designer_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calc == null) {
                    return;
                }
                // Both fields must parse as doubles. An empty or non-numeric field shows the money
                // hint and nothing is sent. The parsed values are written into calc, which then
                // supplies the request body.
                try {
                    calc.setAmount(Double.parseDouble(amountEdit.getText().toString()));
                    calc.setDiscountAmount(Double.parseDouble(discountEdit.getText().toString()));
                } catch (NumberFormatException e) {
                    ToastUtil.showCentertoast(getString(R.string.collection_money_hint));
                    return;
                }
                // The body carries projectId and type from the server's calculation, plus the two
                // amounts as edited.
                JSONObject body = new JSONObject();
                try {
                    body.put("projectId", calc.getProjectId());
                    body.put("type", calc.getType());
                    body.put("amount", calc.getAmount());
                    body.put("discountAmount", calc.getDiscountAmount());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                presenter.calc2(body.toString());
            }
        });
    }

    @Override
    public void calcSuccess(CalcBean bean) {
        // Stored so that the action button can build the calc2 request from it.
        calc = bean;
        amountEdit.setText(ProjectUtils.formatMoney(bean.getAmount()));
        discountEdit.setText(ProjectUtils.formatMoney(bean.getDiscountAmount()));
        // editStatus decides for both fields together whether they can be edited.
        amountEdit.setEnabled(bean.getEditStatus());
        discountEdit.setEnabled(bean.getEditStatus());
        ((TextView) findViewById(R.id.tv_collection_cash_back)).setText(ProjectUtils.formatMoney(bean.getCashBackAmount()));
        ((TextView) findViewById(R.id.tv_collection_real_amount)).setText(ProjectUtils.formatMoney(bean.getRealAmount()));
        // The action button becomes visible only after a successful calculation.
        findViewById(R.id.tv_designer_action).setVisibility(View.VISIBLE);
    }

    @Override
    public void calcError() {
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(R.string.designer_load_error);
    }

    @Override
    public void commitDataSuccess() {
        // Once the collection order is created, the screen closes.
        finish();
    }

    @Override
    public void commitDataError(String errMsg) {
        ToastUtil.showCentertoast(errMsg);
    }
}
