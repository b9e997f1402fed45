/*
 * Loads a project's contracts into the contracts list shown by ContractListAdapter, and uses
 * EmptyLayout for the loading, empty and error states. Each of those states offers a button that
 * reloads. A tapped contract opens in H5WebActivity, preferring its H5 URL over its file URL. The
 * needAgree extra only decides whether the agree button is visible; the request code is always
 * REQUEST_CODE_AGREE.
 */
package com.evrinex.talvario.consumer.consumer.project.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.consumer.project.ui.contract.ContractListAdapter;
import com.evrinex.talvario.consumer.designer.project.entity.ContractList;
import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.H5WebActivity;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同列表 of a project ("projectId"). A contract opens as an H5 page. With "needAgree" the owner
 * must agree before paying: the agree button closes the screen with RESULT_OK, and the caller,
 * which started it with request code 20, goes on to the payment.
 */
public class ContractListActivity extends BaseActivity implements ContractListAdapter.ContractClickListener {

    /** The code the project screens wait for to continue with the payment. */
    private static final int REQUEST_CODE_AGREE = 20;

    private RecyclerView recyclerView;
    private EmptyLayout emptyLayout;
    private Button agreeButton;

    /**
     * The adapter keeps this same list instance, so loadContracts refills it in place rather than
     * replacing it.
     */
    private final List<ContractList> contracts = new ArrayList<>();
    private ContractListAdapter adapter;
    private String projectId;

    public static void start(Activity activity, String projectId, boolean needAgree) {
        Intent intent = new Intent(activity, ContractListActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("needAgree", needAgree);
        // The request code is 20 whether or not agreement is needed. Only the agree button sets
        // RESULT_OK; leaving any other way gives the caller RESULT_CANCELED.
        activity.startActivityForResult(intent, REQUEST_CODE_AGREE);
    }

    /** The designer's entry: the same list. */
    public static void start2(Activity activity, String projectId, boolean needAgree) {
        // Behaves exactly like start.
        start(activity, projectId, needAgree);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contract_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.title_contract_list));
        recyclerView = (RecyclerView) findViewById(R.id.rv_contract_list);
        emptyLayout = (EmptyLayout) findViewById(R.id.contract_empty_layout);
        agreeButton = (Button) findViewById(R.id.btn_agree_contract);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        projectId = getIntent().getStringExtra("projectId");
        // A missing extra counts as false, which hides the agree button.
        agreeButton.setVisibility(getIntent().getBooleanExtra("needAgree", false) ? View.VISIBLE : View.GONE);
        adapter = new ContractListAdapter(this, contracts);
        adapter.setOnItemCliclListener(this);
        recyclerView.setAdapter(adapter);
        // The first load starts as soon as the adapter is attached.
        loadContracts();
    }

    @Override
    protected void initListener() {
        super.initListener();
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No data Intent is attached, because the caller only checks the result code.
                setResult(RESULT_OK);
                finish();
            }
        });
        // Both the error state and the empty state reload the list the same way.
        emptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                loadContracts();
            }

            @Override
            public void onEmpty() {
                loadContracts();
            }
        });
    }

    private void loadContracts() {
        emptyLayout.setLoadingStart();
        ConsumerNetworkManager.getInstance().loadContractList(projectId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                emptyLayout.setLoadingEnd();
                // jsonToArrayList may return null, which is treated as an empty list.
                List<ContractList> loaded = GsonUtil.jsonToArrayList(result.getMessage(), ContractList.class);
                // The list is cleared before filling, so a reload replaces the rows rather than
                // appending to them.
                contracts.clear();
                if (loaded != null) {
                    contracts.addAll(loaded);
                }
                adapter.notifyDataSetChanged();
                // The empty state is shown only when nothing was loaded, after the adapter has
                // been told about the change.
                if (contracts.isEmpty()) {
                    emptyLayout.setStateLayout(4, R.drawable.ic_no_data, getString(R.string.contract_list_empty), getString(R.string.refresh), true);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // A generic message is the default. A non-empty msg parsed from the error JSON
                // replaces it, and a parse exception is caught and printed, leaving the default in
                // place.
                String message = UIUtils.getString(R.string.toast_data_error);
                try {
                    DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                    if (dataBean != null && !StringUtils.isEmpty(dataBean.msg)) {
                        message = dataBean.msg;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emptyLayout.setStateLayout(4, R.drawable.ic_no_data, message, getString(R.string.refresh), true);
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // A network error ignores errorMessage and shows its own image and text.
                emptyLayout.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
            }
        });
    }

    @Override
    public void onContractClick(ContractList contractList) {
        // The H5 URL is used when present; when it is empty, the plain file URL is opened instead.
        String url = StringUtils.isEmpty(contractList.getFileH5Url()) ? contractList.getFileUrl() : contractList.getFileH5Url();
        H5WebActivity.start(this, contractList.getFileName(), true, url);
    }
}
