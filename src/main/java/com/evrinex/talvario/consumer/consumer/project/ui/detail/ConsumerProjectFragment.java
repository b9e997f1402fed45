/*
 * Lists the consumer's project orders in a pull-to-refresh, load-more list, paging by row offset
 * in steps of 10 through ConsumerProjectPresenter, which is given this fragment as its view.
 * onResume builds the presenter on first use and reloads from offset 0; refresh, retry and a
 * RESULT_OK with request code 12 do the same. showProjectBean replaces the shared projects list
 * when the offset is 0 and appends to it otherwise, while the error callbacks step the offset back
 * and show a full-page state only when nothing is listed yet. Row actions from the adapter either
 * start a payment or ask to confirm a cash withdrawal. A payment that needs a contract first goes
 * through the contract screen and resumes on request code 20.
 */
package com.evrinex.talvario.consumer.consumer.project.ui.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.project.contract.ConsumerProjectPresenter;
import com.evrinex.talvario.consumer.consumer.project.contract.ConsumerProjectListContract;
import com.evrinex.talvario.consumer.consumer.project.entity.ConsumerProject;
import com.evrinex.talvario.consumer.consumer.project.entity.ConsumerProjectBean;
import com.evrinex.talvario.consumer.consumer.project.ui.activity.ContractListActivity;
import com.evrinex.talvario.consumer.consumer.project.ui.contract.ConsumerProjectAdapter;
import com.evrinex.talvario.consumer.designer.project.activity.FreeReservationActivity;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.DialogUtils;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * offset is the only paging cursor: every request goes through
 * presenter.loadConsumerProjectList(pageSize, offset), so each handler sets offset before making
 * that call.
 */
@NBSInstrumented
public class ConsumerProjectFragment extends BaseFragment implements View.OnClickListener, ConsumerProjectListContract.ProjectListView, RefreshLoadMoreListener {
    private SwipeRecyclerView recyclerView;
    private EmptyLayout emptyLayout;
    private RelativeLayout noProjectLayout;//对应无项目订单布局
    private ImageView decorationImage;//对应装修服务订单界面题图
    private Button bespeakButton;//对应进入预约界面button

    /**
     * Last response, kept so onLoadMore can compare the number of loaded rows with its total
     * count; it is null until the first response arrives.
     */
    private ConsumerProjectBean projectBean;
    /**
     * Shared with the adapter by reference, so it is only changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private List<ConsumerProject> projects = new ArrayList<>();
    private ConsumerProjectAdapter adapter;
    private ConsumerProjectPresenter presenter;
    private int screenWidth;//屏幕宽度
    /**
     * Set only when a payment needs a contract first, so the request code 20 branch of
     * onActivityResult can start that same payment.
     */
    private String payProjectId;
    private double payAmount;
    private int pageSize = 10;
    /**
     * Row offset of the last page asked for; it moves in steps of 10, the same as pageSize.
     */
    private int offset = 0;


    public static ConsumerProjectFragment newInstance() {
        Bundle args = new Bundle();
        ConsumerProjectFragment fragment = new ConsumerProjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_consumer_project;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = (SwipeRecyclerView) getView().findViewById(R.id.consumer_project_recyclerview);
        emptyLayout = (EmptyLayout) getView().findViewById(R.id.consumer_project_emptylayout);
        noProjectLayout = (RelativeLayout) getView().findViewById(R.id.no_project_layout);
        decorationImage = (ImageView) getView().findViewById(R.id.img_decoration_service);
        bespeakButton = (Button) getView().findViewById(R.id.button_bespeak);
        recyclerView.initDefaultRecyclerView();
        recyclerView.setLoadMoreEnable(true);
        screenWidth = ScreenUtil.screenWidth;
        // The cast requires the image's parent to be a LinearLayout. Height is 1.19 times the
        // width: on a 1080-pixel-wide screen the image is 1080 by 1285.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) decorationImage.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (screenWidth * 1.19);
        decorationImage.setLayoutParams(layoutParams);
        // Stays hidden until a load reports no projects through onEmpty2.
        noProjectLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter holds the same projects list, so rows changed in showProjectBean appear
        // after notifyDataSetChanged.
        adapter = new ConsumerProjectAdapter(getActivity(), projects);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        recyclerView.setRefreshLoadMoreListener(this);
        bespeakButton.setOnClickListener(this);
        // Both retry paths restart from the first page.
        emptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                offset = 0;
                emptyLayout.setLoadingStart();
                presenter.loadConsumerProjectList(pageSize, offset);
            }

            @Override
            public void onEmpty() {
                offset = 0;
                emptyLayout.setLoadingStart();
                presenter.loadConsumerProjectList(pageSize, offset);
            }
        });

        // adapter must already have been set by initData when this runs.
        adapter.setListener(new ConsumerProjectAdapter.ProjectActionListener() {
            @Override
            public void onPayClick(final String projectId, double amount, final boolean needContract) {
                // presenter is created in onResume, so a tap before then does nothing.
                if (presenter != null) {
                    // With a contract required, the id and amount are stored and the user is sent
                    // to the contract list; the payment itself is started from onActivityResult
                    // with request code 20.
                    if (needContract) {
                        payProjectId = projectId;
                        payAmount = amount;
                        DialogHelper.getConfirmDialog(getActivity(), UIUtils.getString(R.string.common_tip), UIUtils.getString(R.string.string_agree_contract_hint), UIUtils.getString(R.string.know_str), "", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                ContractListActivity.start(getActivity(), projectId, needContract);
                            }
                        }, null).show();
                    } else {
                        showLoading();
                        // 12 is the code handed to checkPromotionAndPay; a RESULT_OK with request
                        // code 12 reloads the first page in onActivityResult.
                        presenter.checkPromotionAndPay(getActivity(), projectId, amount, 12);
                    }
                }
            }

            @Override
            public void onDrawCashClick(final String projectId, final String drawCashOrderId) {
                // The withdrawal runs only after the user confirms; cancel just closes the dialog.
                DialogHelper.getConfirmDialog(
                        getActivity(), "提取金额", "确定退款吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        if (presenter != null) {
                            presenter.withdrawCash(projectId, drawCashOrderId);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is built once and kept across resumes, but every resume reloads from
        // offset 0.
        if (presenter == null) {
            presenter = new ConsumerProjectPresenter("", this);
        }
        emptyLayout.setLoadingStart();
        offset = 0;
        presenter.loadConsumerProjectList(pageSize, offset);
    }

    @Override
    public void showProjectBean(ConsumerProjectBean bean) {
        // Every response hides the no-project layout and stops the refresh or load-more indicator
        // before its data is checked.
        recyclerView.setVisibility(View.VISIBLE);
        noProjectLayout.setVisibility(View.GONE);
        recyclerView.complete();
        this.projectBean = bean;
        if (projectBean != null && projectBean.getData() != null && projectBean.getData().size() > 0) {
            // Offset 0 means a fresh load: old rows are dropped and load-more is switched back on,
            // since onLoadMore may have turned it off.
            if (offset == 0) {
                projects.clear();
                recyclerView.setLoadMoreEnable(true);
            }
            projects.addAll(projectBean.getData());
            adapter.notifyDataSetChanged();
        } else {
            // An empty page undoes the step onLoadMore made: a load at offset 20 that returns
            // nothing sets the offset back to 10, so the next load-more asks for 20 again.
            offset = offset - 10;//无数据时回退偏移量
            // Rows from earlier pages stay on screen; only a list with nothing loaded switches to
            // the no-project layout.
            if (projects.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                onEmpty2();
            }
        }
    }

    @Override
    public void hideLoading() {
        emptyLayout.setLoadingEnd();
    }

    @Override
    public void showLoading() {
        emptyLayout.setLoadingStart();
    }

    @Override
    public void showError(String error) {
        recyclerView.complete();
        // A failed page gives back its step of 10 so it is asked for again. Offset 0 is kept as
        // it is.
        if (offset >= 10) {
            offset = offset - 10;
        }
        // With nothing loaded, the list is replaced by the full-page error state with a refresh
        // action; otherwise the rows stay and the error is shown as a toast.
        if (projects.size() <= 0) {
            noProjectLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setStateLayout(4, R.drawable.ic_no_data, error, getString(R.string.refresh), true);
        } else {
            ToastUtil.showBottomtoast(error);
        }
    }

    @Override
    public void showNetWorkError(String error) {
        recyclerView.complete();
        // Same offset step-back as showError.
        if (offset >= 10) {
            offset = offset - 10;
        }
        // The full page shows a fixed network-error text, while the toast uses the given message.
        if (projects.size() <= 0) {
            noProjectLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);

        } else {
            ToastUtil.showBottomtoast(error);
        }
    }

    @Override
    public void onEmpty2() {
        recyclerView.complete();
        noProjectLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Only the reservation button is handled; other views fall through.
        switch (v.getId()) {
            case R.id.button_bespeak:
                FreeReservationActivity.start(getActivity());
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onRefresh() {
        offset = 0;
        presenter.loadConsumerProjectList(pageSize, offset);
    }

    @Override
    public void onLoadMore() {
        // Paging stops once the loaded rows reach the server's count: with a count of 23 and 20
        // rows loaded, the offset goes to 20 and one more page is fetched, and at 23 rows
        // load-more is switched off. Before any response projectBean is null, so the request goes
        // ahead.
        if (projectBean != null) {
            if (projects.size() >= projectBean.getCount()) {
                recyclerView.onNoMore(null);
                recyclerView.setLoadMoreEnable(false);
                return;
            } else {
                recyclerView.setLoadMoreEnable(true);
            }
        }
        recyclerView.onLoadingMore();
        offset += 10;
        presenter.loadConsumerProjectList(pageSize, offset);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 reloads page one; 20 starts the payment whose id and amount were saved
        // in onPayClick.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 12) {
                offset = 0;
                presenter.loadConsumerProjectList(pageSize, offset);
            } else if (requestCode == 20) {
                showLoading();
                presenter.checkPromotionAndPay(getActivity(), payProjectId, payAmount, 12);
            }
        }
    }

    @Override
    public void onRefresh2() {
        offset = 0;
        presenter.loadConsumerProjectList(pageSize, offset);
    }

    @Override
    public void onInvalidPromotion(String msg) {
        // Shows msg in a tip dialog; no reload follows.
        DialogUtils.showDialog(getActivity(), UIUtils.getString(R.string.common_tip), msg);
    }
}
