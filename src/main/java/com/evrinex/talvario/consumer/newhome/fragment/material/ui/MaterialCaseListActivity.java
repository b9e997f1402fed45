/*
 * Case list opened from the material tab. start puts the "isMore" and "type" extras on the intent,
 * initData turns them into query parameters for HomeCasePresenter.loadCases, and the presenter
 * answers through the HomeCaseView callbacks. Only a success changes the screen: it hands the
 * page's cases to the MaterialCaseAdapter set up in initView.
 */
package com.evrinex.talvario.consumer.newhome.fragment.material.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.fragment.material.contract.HomeCaseContract;
import com.evrinex.talvario.consumer.newhome.fragment.material.model.entity.MaterialHomeCaseBean;
import com.evrinex.talvario.consumer.newhome.fragment.material.presenter.HomeCasePresenter;
import com.evrinex.talvario.consumer.newhome.fragment.material.ui.adapter.MaterialCaseAdapter;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

import java.util.HashMap;

/**
 * Case list opened from the material tab ("more", big house, warm house). It shows the first
 * page of the 3D case search; a house-type tile asks for its type only.
 */
public class MaterialCaseListActivity extends BaseActivity implements HomeCaseContract.HomeCaseView {

    /**
     * Page size of the one request; with offset fixed at 0, only the first 10 cases are shown.
     */
    private static final int LIMIT = 10;

    private MaterialCaseAdapter adapter;
    private HomeCasePresenter presenter;

    /**
     * @param isMore true for the "more" link, false for the house-type tiles
     * @param type   1 more, 2 big house, 3 warm house
     */
    public static void start(Context context, boolean isMore, int type) {
        Intent intent = new Intent(context, MaterialCaseListActivity.class);
        intent.putExtra("isMore", isMore);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_material_case_list;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.material_home_cases));
        RecyclerView caseList = (RecyclerView) findViewById(R.id.rv_material_case_list);
        caseList.setLayoutManager(new LinearLayoutManager(this));
        // getExcellentCase writes into this adapter, so it must exist before the presenter
        // answers.
        adapter = new MaterialCaseAdapter(this);
        caseList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter = new HomeCasePresenter(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", "0");
        params.put("limit", String.valueOf(LIMIT));
        // A missing "isMore" counts as true, which sends no type filter. For example,
        // start(context, false, 2) sends offset "0", limit "10" and type "2", while start(context,
        // true, 1) sends only offset and limit.
        if (!getIntent().getBooleanExtra("isMore", true)) {
            // The type falls back to 1 if the extra is absent.
            params.put("type", String.valueOf(getIntent().getIntExtra("type", 1)));
        }
        presenter.loadCases(params);
    }

    @Override
    public void getExcellentCase(MaterialHomeCaseBean materialHomeCaseBean) {
        // A null result or a null case list leaves the list as it was.
        if (materialHomeCaseBean != null && materialHomeCaseBean.getCases() != null) {
            adapter.setCases(materialHomeCaseBean.getCases());
        }
    }

    /**
     * Failure and loading callbacks are empty, so errors and progress leave the screen unchanged.
     */
    @Override
    public void getExcellentCaseFailed(String error) {
    }

    @Override
    public void operationFailed(String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
