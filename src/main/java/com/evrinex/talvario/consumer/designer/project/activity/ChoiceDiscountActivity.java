/*
 * Lets the designer choose promotions for a project. start passes the project's BaseInfo and the
 * offered promotions. initData builds PromotionAdapter with them and marks the preselected ones
 * through initSelections. The commit button sends the chosen ids for the project through
 * BonusDiscountPresenter. Both the button and the adapter get BaseInfo.getCanOPts. A successful
 * commit closes the screen, and a failed one shows a toast.
 */
package com.evrinex.talvario.consumer.designer.project.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.project.adapter.PromotionAdapter;
import com.evrinex.talvario.consumer.designer.project.contract.CommitPresenter;
import com.evrinex.talvario.consumer.designer.project.entity.BaseInfo;
import com.evrinex.talvario.consumer.designer.project.entity.Promotion;
import com.evrinex.talvario.consumer.designer.project.presenter.BonusDiscountPresenter;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠: the project's promotions (PromotionAdapter); the chosen ones are sent with
 * BonusDiscountPresenter. Choosing is possible only while the project allows operations (canOPts).
 */
public class ChoiceDiscountActivity extends BaseActivity implements CommitPresenter.CommitView {

    private BaseInfo baseInfo;
    private PromotionAdapter adapter;
    /**
     * Created with the activity but attached only in initData, before the commit button is set up.
     */
    private final BonusDiscountPresenter presenter = new BonusDiscountPresenter();

    public static void start(Context context, BaseInfo baseInfo, List<Promotion> promotions) {
        Intent intent = new Intent(context, ChoiceDiscountActivity.class);
        intent.putExtra("baseInfo", baseInfo);
        // Copies the list into an ArrayList, which is Serializable, so it can travel as one extra;
        // a null list becomes an empty one.
        intent.putExtra("promotions", promotions == null ? new ArrayList<Promotion>() : new ArrayList<>(promotions));
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_list_host;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        setToolbarTitle(getString(R.string.designer_discount));
        baseInfo = (BaseInfo) getIntent().getSerializableExtra("baseInfo");
        List<Promotion> promotions = (List<Promotion>) getIntent().getSerializableExtra("promotions");
        // canOPts goes to the adapter as well as to the button's visibility, so the rows and the
        // button depend on the same value.
        adapter = new PromotionAdapter(this, R.layout.item_designer_promotion, promotions, baseInfo.getCanOPts());
        adapter.initSelections(promotions);
        RecyclerView list = findViewById(R.id.rv_designer_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        presenter.attachView(this);
        TextView commit = findViewById(R.id.tv_designer_action);
        commit.setText(R.string.designer_discount);
        commit.setVisibility(baseInfo.getCanOPts() ? View.VISIBLE : View.GONE);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject body = new JSONObject();
                try {
                    // The body is a JSON object whose promotionIds key holds whatever
                    // getSelectedIds returns at the moment of the tap.
                    body.put("promotionIds", adapter.getSelectedIds());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                presenter.commitData(baseInfo.getProjectId(), body.toString());
            }
        });
    }

    @Override
    public void commitDataSuccess() {
        // Only success closes the screen; an error keeps the current choices on screen for another
        // try.
        finish();
    }

    @Override
    public void commitDataError() {
        ToastUtil.showCentertoast(getString(R.string.designer_load_error));
    }
}
