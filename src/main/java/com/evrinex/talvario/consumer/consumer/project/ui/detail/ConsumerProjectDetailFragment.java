/*
 * Shows the detail screen for one consumer project. On every resume a lazily created presenter
 * loads the detail for the project id taken from the fragment arguments and calls back
 * showProjectDetail. That method hides every optional section, works out whether the project is a
 * package, then lets setupStatus and the setup methods re-show and fill only the sections that fit
 * the status code. The rendered state (projectDetail, isPackage, refundType, payEnabled) is kept
 * in fields and read later by onClick. onClick starts other screens, opens dialogs or calls the
 * presenter, and onActivityResult reloads or re-pays when those screens return RESULT_OK.
 */
package com.evrinex.talvario.consumer.consumer.project.ui.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.ProjectTypeEnum;
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerDetailActivity;
import com.evrinex.talvario.consumer.consumer.project.contract.ConsumerProjectListContract;
import com.evrinex.talvario.consumer.consumer.project.contract.ConsumerProjectPresenter;
import com.evrinex.talvario.consumer.consumer.project.entity.ConsumerProjectDetail;
import com.evrinex.talvario.consumer.consumer.project.ui.activity.CancelOrderActivity;
import com.evrinex.talvario.consumer.consumer.project.ui.activity.ConsumerProjectDetailActivity;
import com.evrinex.talvario.consumer.consumer.project.ui.activity.ContractListActivity;
import com.evrinex.talvario.consumer.designer.project.adapter.RoleAdapter;
import com.evrinex.talvario.consumer.designer.project.adapter.CaseAdapter;
import com.evrinex.talvario.consumer.designer.project.activity.ChargebackDetailActivity;
import com.evrinex.talvario.consumer.designer.project.activity.FreeReservationActivity;
import com.evrinex.talvario.consumer.designer.project.activity.UnPaidAmountDetailsActivity;
import com.evrinex.talvario.consumer.designer.project.entity.BaseInfo;
import com.evrinex.talvario.consumer.designer.project.entity.Case;
import com.evrinex.talvario.consumer.designer.project.entity.ContractInfo;
import com.evrinex.talvario.consumer.designer.project.entity.DesignerInfo;
import com.evrinex.talvario.consumer.designer.project.entity.FirstFeeState;
import com.evrinex.talvario.consumer.designer.project.entity.Role;
import com.evrinex.talvario.consumer.designer.transactiondetails.ui.PaidAmountDetailActivity;
import com.evrinex.talvario.consumer.utils.ProjectUtils;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.H5WebActivity;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.DialogUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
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
 * Acts as both the click listener for its own views and the presenter's view callback.
 * setCancelReservationVisible casts getActivity() to ConsumerProjectDetailActivity, so the
 * fragment can only be hosted by that activity.
 */
@NBSInstrumented
public class ConsumerProjectDetailFragment extends BaseFragment implements View.OnClickListener,
        ConsumerProjectListContract.ProjectDetailView {

    /**
     * Handled in onActivityResult: a RESULT_OK with this code re-runs the promotion check and
     * payment instead of reloading the detail.
     */
    private static final int REQUEST_CODE_UN_PAID_ORDER = 20;
    /**
     * Passed to CancelOrderActivity when the refund label is tapped with refundType 0; a RESULT_OK
     * with this code reloads the detail.
     */
    private static final int REQUEST_CODE_REFUND = 21;
    /**
     * Passed to presenter.checkPromotionAndPay from both the pay button and the unpaid-order
     * result path; a RESULT_OK with this code reloads the detail.
     */
    private static final int REQUEST_CODE_PAY = 11;

    /**
     * initData reads the "consumerProjectId" string from these arguments, so callers must put the
     * project id under that key.
     */
    public static ConsumerProjectDetailFragment newInstance(final Bundle args) {
        ConsumerProjectDetailFragment fragment = new ConsumerProjectDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private NestedScrollView scrollView;
    private EmptyLayout emptyLayout;
    private LinearLayout infoLayout;// 项目信息模块
    /**
     * Shown only by setupCancelState, which is reached only for a package project with status 3.
     */
    private LinearLayout cancelBespeakLayout;// 已取消预约模块
    private TextView cancelText;// 已取消预约
    private TextView goBespeakText;// 再次预约
    /**
     * Shown only for a package project with status 1 and a paid amount above zero; its label and
     * the refundType field are chosen together in setupStatus.
     */
    private TextView refundOrderText;// 申请退单

    /**
     * Filled by setupProjectInfo. projectStageText also gets its colour from setupStatus,
     * according to the status code.
     */
    private TextView projectTypeText;
    private TextView projectStageText;
    private TextView needsIdText;
    private TextView projectTimeText;
    private TextView ownerNameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView communityText;
    private TextView detailTypeText;
    private TextView areaText;
    private TextView budgetText;
    private TextView styleText;
    private TextView houseTypeText;

    /**
     * Shown only when the status is 2; setupStatus fills the reason text from
     * getBookingFailReason.
     */
    private LinearLayout noThroughLayout;// 未通过模块
    private TextView noThroughRemarkText;// 未通过原因
    private TextView bespeakText;// 重新预约

    /**
     * Filled by setupDesigner, which can run more than once per render; each run resets both the
     * details view and the no-designer text.
     */
    private LinearLayout designerLayout;// 设计师模块
    private View designerDetailsView;// 设计师信息
    private PolygonImageView designerImage;
    private TextView designerNameText;
    private CardView designerCard;
    private TextView contactDesignerText;
    private TextView noDesignerText;

    /**
     * Filled by setupContract, and shown only when contract info exists and the first fee has been
     * paid.
     */
    private LinearLayout contractLayout;// 合同信息
    private TextView contractAgreeText;// 开始同意合同提示
    private TextView signTimeText;// 签署日期
    private TextView startTimeText;// 开工日期
    private TextView completeTimeText;// 交付日期
    private TextView workDayText;// 总工作日
    private TextView contractAmountText;// 合同设计费金额
    private TextView promotionText;// 优惠
    private LinearLayout contractDetailLayout;// 合同详情按钮

    /**
     * Filled by setupPayment. The pay and settlement buttons take turns: at most one of them is
     * visible after a render.
     */
    private LinearLayout amountLayout;// 专属服务费用模块
    private TextView waitPaidAmountText;// 待支付
    private TextView paidAmountText;// 已支付
    private RelativeLayout waitPaidLayout;
    private RelativeLayout paidLayout;
    private Button payAmountButton;// 立即支付
    private Button settlementButton;// 尾款收齐 确认
    private TextView amountDetailText;// 查看费用明细

    /**
     * Filled by setupPreview from the detail's pre-confirm data, meaning its role list and
     * pre-date.
     */
    private LinearLayout previewLayout;// 开工设计师全家福模块
    private TextView noPreviewText;// 无开工设计师全家福
    private RecyclerView previewRecyclerView;// 开工设计师全家福
    private TextView previewTimeText;// 预交付时间

    /**
     * Filled by setupDeliveryList. For non-package status-2 projects, showProjectDetail can also
     * make this section visible.
     */
    private LinearLayout deliverLayout;// 成果
    private TextView noDeliverText;//无效果图
    private RecyclerView deliverRecyclerView;// 成果图


    /** 开工设计师全家福列表Adapter */
    private RoleAdapter startMembersAdapter;
    /** 项目成果Adapter */
    private CaseAdapter deliveryAdapter;
    /** 效果图列表 */
    private List<Case> cases = new ArrayList<>();
    /** 开工设计师列表 */
    private List<Role> roles = new ArrayList<>();

    /**
     * Created in the first onResume and reused afterwards; onActivityResult and onDetailEmpty
     * assume it already exists.
     */
    private ConsumerProjectPresenter presenter;
    /**
     * Read from the arguments in initData and handed to the presenter when the presenter is
     * created.
     */
    private String projectId;
    /**
     * Holds the last non-null detail passed to showProjectDetail. Every click handler reads it,
     * and it is never cleared, so a failed reload leaves the previous detail in place.
     */
    private ConsumerProjectDetail projectDetail;

    /**
     * Set to 0, 1 or 2 in setupStatus. On a tap, 0 opens the cancel-order screen; 1 and 2 open the
     * chargeback detail with refundType - 1, so 0 or 1 is passed on.
     */
    private int refundType;//退单类型
    /**
     * Recomputed on each showProjectDetail from the project type code. setupStatus reads it, so it
     * must be set before setupStatus runs.
     */
    private boolean isPackage;//是否为套餐
    /**
     * Reset to false at the start of each setupPayment run. It is true only when the unpaid amount
     * is above zero and no pending "project" cash record overrides it, and it is passed into
     * FirstFeeState on clicks.
     */
    private Boolean payEnabled = false;

    /**
     * Supplies the layout whose view ids bindViews looks up. Each cast in bindViews must match the
     * view type declared in that layout.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_consumer_project_detail;
    }

    /**
     * Uses getView(), so it can only run once the fragment view exists; initView calls it before
     * anything else touches the fields.
     */
    private void bindViews() {
        scrollView = (NestedScrollView) getView().findViewById(R.id.project_detail_nested_scrollview);
        emptyLayout = (EmptyLayout) getView().findViewById(R.id.empty_layout);
        infoLayout = (LinearLayout) getView().findViewById(R.id.detail_info_layout);
        cancelBespeakLayout = (LinearLayout) getView().findViewById(R.id.detail_cancel_bespeak_layout);
        cancelText = (TextView) getView().findViewById(R.id.tv_detail_cancel_text);
        goBespeakText = (TextView) getView().findViewById(R.id.tv_detail_go_bespeak);
        refundOrderText = (TextView) getView().findViewById(R.id.tv_refund_order_detail);

        projectTypeText = (TextView) getView().findViewById(R.id.txt_dpd_project_type);
        projectStageText = (TextView) getView().findViewById(R.id.txt_dpd_project_stage);
        needsIdText = (TextView) getView().findViewById(R.id.txt_dpd_project_needsid);
        projectTimeText = (TextView) getView().findViewById(R.id.txt_dpd_project_time);
        ownerNameText = (TextView) getView().findViewById(R.id.consumer_project_item_ownername);
        phoneText = (TextView) getView().findViewById(R.id.consumer_project_item_phone);
        addressText = (TextView) getView().findViewById(R.id.consumer_project_item_address);
        communityText = (TextView) getView().findViewById(R.id.consumer_project_item_community);
        detailTypeText = (TextView) getView().findViewById(R.id.consumer_project_detail_type);
        areaText = (TextView) getView().findViewById(R.id.consumer_project_detail_area);
        budgetText = (TextView) getView().findViewById(R.id.consumer_project_detail_budget);
        styleText = (TextView) getView().findViewById(R.id.consumer_project_detail_style);
        houseTypeText = (TextView) getView().findViewById(R.id.consumer_project_detail_house_of_type);
        noThroughLayout = (LinearLayout) getView().findViewById(R.id.no_through_layout);
        noThroughRemarkText = (TextView) getView().findViewById(R.id.tv_no_through_remark);
        bespeakText = (TextView) getView().findViewById(R.id.tv_go_bespeak);

        designerLayout = (LinearLayout) getView().findViewById(R.id.my_designer_layout);
        designerDetailsView = getView().findViewById(R.id.consumer_project_details_designer);
        designerImage = (PolygonImageView) getView().findViewById(R.id.designer_image);
        designerNameText = (TextView) getView().findViewById(R.id.designer_name);
        designerCard = (CardView) getView().findViewById(R.id.project_designer_layout);
        contactDesignerText = (TextView) getView().findViewById(R.id.contact_designer);
        noDesignerText = (TextView) getView().findViewById(R.id.detail_no_designer);

        contractLayout = (LinearLayout) getView().findViewById(R.id.detail_contract_layout);
        contractAgreeText = (TextView) getView().findViewById(R.id.tv_detail_contract_agree);
        signTimeText = (TextView) getView().findViewById(R.id.detail_sign_time);
        startTimeText = (TextView) getView().findViewById(R.id.detail_start_time);
        completeTimeText = (TextView) getView().findViewById(R.id.detail_complete_time);
        workDayText = (TextView) getView().findViewById(R.id.tv_work_day);
        contractAmountText = (TextView) getView().findViewById(R.id.tv_detail_contract_amount);
        promotionText = (TextView) getView().findViewById(R.id.tv_detail_promotion);
        contractDetailLayout = (LinearLayout) getView().findViewById(R.id.contract_detail_layout);

        amountLayout = (LinearLayout) getView().findViewById(R.id.detail_amount_layout);
        waitPaidAmountText = (TextView) getView().findViewById(R.id.tv_detail_wait_paid_amount);
        paidAmountText = (TextView) getView().findViewById(R.id.tv_detail_paid_amount);
        waitPaidLayout = (RelativeLayout)getView().findViewById(R.id.detail_wait_paid_layout);
        paidLayout = (RelativeLayout)getView().findViewById(R.id.detail_paid_layout);
        payAmountButton = (Button) getView().findViewById(R.id.button_pay_amount);
        settlementButton = (Button) getView().findViewById(R.id.button_settlement);
        amountDetailText = (TextView) getView().findViewById(R.id.tv_amount_detail_layout);

        previewLayout = (LinearLayout) getView().findViewById(R.id.detail_preview_layout);
        noPreviewText = (TextView) getView().findViewById(R.id.tv_detail_no_preview);
        previewRecyclerView = (RecyclerView) getView().findViewById(R.id.preview_recyclerview);
        previewTimeText = (TextView) getView().findViewById(R.id.preview_time);

        deliverLayout = (LinearLayout) getView().findViewById(R.id.detail_deliver_layout);
        noDeliverText = (TextView) getView().findViewById(R.id.tv_detail_no_deliver);
        deliverRecyclerView = (RecyclerView) getView().findViewById(R.id.deliver_recyclerview);
    }

    /**
     * Prepares the screen before any data arrives: it binds views, hides the host's
     * cancel-reservation control, gives both lists vertical layout managers, and shows only the
     * loading state.
     */
    @Override
    protected void initView() {
        super.initView();
        bindViews();
        // Starts hidden. setupStatus turns it back on only for status 0, or for status 1 on a
        // package project with nothing paid.
        setCancelReservationVisible(false);

        LinearLayoutManager startLayoutManager = new LinearLayoutManager(getActivity());
        startLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        previewRecyclerView.setLayoutManager(startLayoutManager);

        LinearLayoutManager deliveryLayoutManager = new LinearLayoutManager(getActivity());
        deliveryLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        deliverRecyclerView.setLayoutManager(deliveryLayoutManager);

        // The content stays hidden until showProjectDetail receives a non-null detail; both error
        // callbacks hide it again.
        scrollView.setVisibility(View.GONE);
        emptyLayout.setLoadingStart();
    }

    /**
     * Only these four views get their listener up front. The designer card, contact text, contract
     * detail, payment rows, pay button and refund text get theirs when the matching section is
     * rendered.
     */
    @Override
    protected void initListener() {
        super.initListener();

        amountDetailText.setOnClickListener(this);
        bespeakText.setOnClickListener(this);
        goBespeakText.setOnClickListener(this);
        settlementButton.setOnClickListener(this);
    }

    /**
     * The adapters are built with the shared roles and cases lists. setupPreview and
     * setupDeliveryList later clear and refill those same list objects and then call
     * notifyDataSetChanged.
     */
    @Override
    protected void initData() {
        super.initData();

        // No presenter exists yet at this point. The id is stored and passed on in onResume.
        projectId = getArguments().getString("consumerProjectId");

        startMembersAdapter = new RoleAdapter(getActivity(),
                R.layout.item_project_start_members, roles);
        previewRecyclerView.setAdapter(startMembersAdapter);

        // isPackage still has its default false value here. setupDeliveryList updates the adapter
        // through setShowPrice once the real project type is known.
        deliveryAdapter = new CaseAdapter(getActivity(),
                R.layout.item_designer_project_detail_delivery_item, cases, isPackage);
        deliverRecyclerView.setAdapter(deliveryAdapter);
    }

    /**
     * Reloads on every resume, so returning from any screen this fragment starts also refreshes
     * the detail, whatever onActivityResult does.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps a single presenter for the fragment's lifetime instead of building
        // a new one on each resume.
        if (presenter == null) {
            presenter = new ConsumerProjectPresenter(projectId, this);
        }
        presenter.loadProjectDetail();
    }

    /**
     * Called by the presenter before a request and also locally in onActivityResult; it only
     * switches the empty layout into its loading state.
     */
    @Override
    public void showLoading() {
        emptyLayout.setLoadingStart();
    }

    /**
     * Ends the loading state without touching scrollView; showProjectDetail or an error callback
     * decides what becomes visible.
     */
    @Override
    public void hideLoading() {
        emptyLayout.setLoadingEnd();
    }


    /**
     * Renders one detail response. A null detail shows the data-error state. Otherwise every
     * optional section is hidden first, and then the project info, the status-dependent sections
     * and the non-package adjustments are applied in that order.
     */
    @Override
    public void showProjectDetail(ConsumerProjectDetail detail) {
        // A null detail leaves the projectDetail field unchanged, so click handlers keep working
        // on the previous response.
        if (detail != null) {
            scrollView.setVisibility(View.VISIBLE);
            this.projectDetail = detail;
            // 初始化界面
            designerLayout.setVisibility(View.GONE);
            contractLayout.setVisibility(View.GONE);
            amountLayout.setVisibility(View.GONE);
            previewLayout.setVisibility(View.GONE);
            deliverLayout.setVisibility(View.GONE);
            refundOrderText.setVisibility(View.GONE);
            noThroughLayout.setVisibility(View.GONE);// 未通过
            cancelBespeakLayout.setVisibility(View.GONE);// 已取消预约

            // Compares the numeric project type with the PACKAGE code: if the two values match,
            // isPackage is true and setupStatus takes its package branch. This line reads
            // getBaseInfo() without a null check, unlike setupProjectInfo.
            isPackage = (projectDetail.getBaseInfo().getProjectType() ==
                    ProjectTypeEnum.PACKAGE.getProjectTypeCode());

            // Fills the always-present info texts before setupStatus recolours projectStageText
            // and toggles the layouts around them.
            setupProjectInfo();// 项目信息

            // Must run after isPackage is set. For package projects this call alone decides which
            // sections are shown.
            setupStatus(projectDetail.getBaseInfo());
            // This block runs after setupStatus and overrides it for non-package projects.
            // infoLayout becomes visible even for status 2, where setupStatus had hidden it, and
            // the contract, amount, preview and refund views are hidden again.
            if (!isPackage) {
                infoLayout.setVisibility(View.VISIBLE);
                contractLayout.setVisibility(View.GONE);
                amountLayout.setVisibility(View.GONE);
                previewLayout.setVisibility(View.GONE);
                refundOrderText.setVisibility(View.GONE);
                setupDesigner(projectDetail.getDesignerInfo());// 设计师
                // For status 2 the deliverables section is made visible when the cases list is
                // non-empty, but its list is not filled here. For example, a status-2 project with
                // three cases shows the section with whatever setupDeliveryList last left in it.
                if (projectDetail.getBaseInfo().getStatus() != 0) {
                    // 非待预约状态
                    if (projectDetail.getBaseInfo().getStatus() == 2) {
                        // 未通过
                        if (projectDetail.getCases() != null
                                && projectDetail.getCases().size() > 0)
                            deliverLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Shows the data-error state, which includes a refresh action.
            scrollView.setVisibility(View.GONE);
            showError(UIUtils.getString(R.string.toast_data_error));
        }
    }

    /**
     * Shows contract data only when the contract info is non-null and getPaidFirstFee() is true;
     * otherwise the section is hidden.
     */
    private void setupContract(ContractInfo data) {
        // The projectDetail field is read here, so this method is only valid after
        // showProjectDetail has stored a detail.
        if (data != null && projectDetail.getBaseInfo().getPaidFirstFee()) {
            contractLayout.setVisibility(View.VISIBLE);
            signTimeText.setText(ProjectUtils.dashIfEmpty(data.getSignDate()));
            startTimeText.setText(ProjectUtils.dashIfEmpty(data.getStartDate()));
            completeTimeText.setText(ProjectUtils.dashIfEmpty(data.getCompleteDate()));
            // The value is the workday count followed by 天 and a weekend label chosen by
            // getWeekendConstruct(): 0 selects the first label, and any other value selects the
            // second. For example, 45 days with flag 1 gives "45天   周末开工".
            workDayText.setText(ProjectUtils.dashIfEmpty(data.getProNumber() + "天")
                    + "   " + (data.getWeekendConstruct() == 0 ? "周末不开通" : "周末开工"));
            // An amount of zero or less is shown as "--". Otherwise the currency symbol string is
            // followed by ProjectUtils.formatMoney of the amount.
            contractAmountText.setText(data.getAmount() <= 0 ? "--" : UIUtils.getString(R.string.string_order_currency_symbol)
                    + ProjectUtils.formatMoney(data.getAmount()));
            promotionText.setText(ProjectUtils.dashIfEmpty(data.getPromotion()));
            // The contract-detail tap is wired only here, so it is inactive on projects whose
            // contract section was never shown.
            contractDetailLayout.setOnClickListener(this);

        } else {
            contractLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Always makes the section visible. The list appears only when pre-confirm data exists and the
     * cases list is non-empty; otherwise the no-deliverables text is shown.
     */
    private void setupDeliveryList() {
        deliverLayout.setVisibility(View.VISIBLE);
        // The cases are shown only when getPreConfirm() is non-null, even though they come from
        // getCases() on the detail itself.
        if (projectDetail.getPreConfirm() != null && projectDetail.getCases() != null
                && projectDetail.getCases().size() > 0) {
            noDeliverText.setVisibility(View.GONE);
            deliverRecyclerView.setVisibility(View.VISIBLE);
            cases.clear();
            cases.addAll(projectDetail.getCases());
            // Re-applies the price flag on every render, because the adapter was created before
            // the real isPackage value was known.
            deliveryAdapter.setShowPrice(isPackage);
            deliveryAdapter.notifyDataSetChanged();
        } else {
            noDeliverText.setVisibility(View.VISIBLE);
            deliverRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Always makes the section visible. With pre-confirm data it fills the role list when that
     * list is non-empty; without pre-confirm data it shows the empty text.
     */
    private void setupPreview() {
        previewLayout.setVisibility(View.VISIBLE);
        // When pre-confirm data exists but its role list is empty, the list and empty-text
        // visibilities keep whatever state they had before.
        if (projectDetail.getPreConfirm() != null) {
            if (projectDetail.getPreConfirm().getRoleList() != null
                    && projectDetail.getPreConfirm().getRoleList().size() > 0) {
                noPreviewText.setVisibility(View.GONE);
                previewRecyclerView.setVisibility(View.VISIBLE);
                previewTimeText.setVisibility(View.VISIBLE);
                roles.clear();
                roles.addAll(projectDetail.getPreConfirm().getRoleList());
                startMembersAdapter.notifyDataSetChanged();
            }
            // An empty pre-date gives an empty string; otherwise the text is the 预交底时间 prefix
            // followed by the date.
            previewTimeText.setText(
                    TextUtils.isEmpty(projectDetail.getPreConfirm().getPreDate()) ?
                            "" : ("预交底时间：" + projectDetail.getPreConfirm().getPreDate())
            );
        } else {
            // Without pre-confirm data the time text is hidden, and the roles list keeps its
            // previous contents.
            previewTimeText.setVisibility(View.GONE);
            noPreviewText.setVisibility(View.VISIBLE);
            previewRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the unpaid and paid amounts, then picks the pay or settlement button and its enabled
     * state through a cascade. A pending "project" cash record at the end can still disable both
     * buttons.
     */
    private void setupPayment(BaseInfo baseInfo) {
        amountLayout.setVisibility(View.VISIBLE);
        // ProjectUtils.formatMoney produces a string that is parsed back to a double for
        // CashUtils. Its output must therefore be a plain number, or Double.parseDouble throws
        // NumberFormatException.
        waitPaidAmountText.setText(
                CashUtils.formatMoney(
                        getActivity(),
                        Double.parseDouble(ProjectUtils.formatMoney(baseInfo.getUnPaidAmount()))
                )
        );
        paidAmountText.setText(
                CashUtils.formatMoney(
                        getActivity(),
                        Double.parseDouble(ProjectUtils.formatMoney(baseInfo.getPaidAmount()))
                )
        );
        // The two amount rows and the pay button get their listeners only once this section has
        // been rendered.
        waitPaidLayout.setOnClickListener(this);
        paidLayout.setOnClickListener(this);
        payAmountButton.setOnClickListener(this);
        // The fee-detail link is shown only when getShowSettlement() is true; its tap opens the
        // detail page only when a redirect URL is present.
        if (baseInfo.getShowSettlement()) {
            amountDetailText.setVisibility(View.VISIBLE);
        } else {
            amountDetailText.setVisibility(View.GONE);
        }
        settlementButton.setVisibility(View.GONE);
        payAmountButton.setVisibility(View.VISIBLE);
        // Cleared before the cascade so that a value from an earlier render can never survive into
        // this one.
        payEnabled = false;
        // Cascade: an unpaid amount above zero enables payment. With nothing unpaid, a last-fee
        // status of "N" shows an enabled settlement button and "Y" shows it disabled. Any other
        // combination leaves the pay button visible but greyed and disabled.
        if (baseInfo.getUnPaidAmount() > 0) {
            payAmountButton.setBackgroundColor(
                    ContextCompat.getColor(activity, R.color.c_36b6e4));
            payAmountButton.setEnabled(true);
            payEnabled = true;

        } else if (!StringUtils.isEmpty(baseInfo.getLastFeeStatus())
                && baseInfo.getUnPaidAmount() == 0
                && baseInfo.getLastFeeStatus().equals("N")) {
            // The settlement button takes the pay button's place, so at most one of the two is
            // visible.
            settlementButton.setVisibility(View.VISIBLE);
            payAmountButton.setVisibility(View.GONE);
            settlementButton.setEnabled(true);
            settlementButton.setBackgroundColor(
                    ContextCompat.getColor(activity, R.color.c_36b6e4));
        } else if (!StringUtils.isEmpty(baseInfo.getLastFeeStatus())
                && baseInfo.getUnPaidAmount() == 0
                && baseInfo.getLastFeeStatus().equals("Y")) {
            // The settlement button stays visible but disabled and grey, so the user sees it
            // without being able to tap it.
            settlementButton.setVisibility(View.VISIBLE);
            payAmountButton.setVisibility(View.GONE);
            settlementButton.setEnabled(false);
            settlementButton.setBackgroundColor(
                    ContextCompat.getColor(activity, R.color.c_b3b3b3));
        } else {
            // This case also covers a non-empty unpaid amount below zero and a missing last-fee
            // status.
            payAmountButton.setBackgroundColor(
                    ContextCompat.getColor(activity, R.color.c_b3b3b3));
            payAmountButton.setEnabled(false);
            payEnabled = false;
        }
        // This check runs after the cascade so that it can override it. For example, with an
        // unpaid amount of 500 and a first cash record of type "project" with a draw order id and
        // operate status 1, the pay button ends up grey and disabled and payEnabled is false.
        if (projectDetail.getCashDto() != null && !StringUtils.isEmpty(projectDetail.getCashDto().get(0).getDrawCashOrderId())
                && projectDetail.getCashDto().get(0).getType().equals("project")
                && projectDetail.getCashDto().get(0).getOperateStatus() != 3) {
            payAmountButton.setBackgroundColor(
                    ContextCompat.getColor(activity, R.color.c_b3b3b3));
            payAmountButton.setEnabled(false);
            settlementButton.setBackgroundColor(
                    ContextCompat.getColor(activity, R.color.c_b3b3b3));
            settlementButton.setEnabled(false);
            payEnabled = false;
        }
    }

    /**
     * Shows the designer section in both cases. The name, avatar and tap targets appear only for a
     * designer with a non-empty id; otherwise the no-designer text is shown.
     */
    private void setupDesigner(DesignerInfo designer) {
        designerLayout.setVisibility(View.VISIBLE);
        // The card and contact listeners are attached only in this branch, so the designer tap
        // handler is reached only for a designer with a non-empty id.
        if (designer != null && !StringUtils.isEmpty(designer.getDesignerId())) {
            designerDetailsView.setVisibility(View.VISIBLE);
            noDesignerText.setVisibility(View.GONE);
            designerNameText.setText(designer.getDesignerName());
            ImageUtils.loadMaterialSpuareImageIcon(designerImage, designer.getDesignerAvatar());
            designerCard.setOnClickListener(this);
            contactDesignerText.setOnClickListener(this);
        } else {
            designerDetailsView.setVisibility(View.GONE);
            noDesignerText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the basic project info texts; when getBaseInfo() is null it leaves all of them
     * untouched.
     */
    private void setupProjectInfo() {
        BaseInfo baseInfo = projectDetail.getBaseInfo();
        if (baseInfo != null) {
            // The background of the type label is cast to GradientDrawable and recoloured
            // according to the project type and package type, so the layout must give that view a
            // GradientDrawable background.
            projectTypeText.setText(baseInfo.getPkgName());
            ((GradientDrawable) projectTypeText.getBackground()).setColor(ProjectUtils.packageTypeColor
                    (baseInfo.getProjectType(),baseInfo.getPkgType
                            ()));
             projectStageText.setText(baseInfo.getStatusName());
             needsIdText.setText("项目编号: " + ProjectUtils.dashIfEmpty(baseInfo.getAssetId()));
             projectTimeText.setText("预约时间: " + ProjectUtils.dashIfEmpty(baseInfo.getPublishTime()));
             ownerNameText.setText(ProjectUtils.dashIfEmpty(baseInfo.getConsumerName()));
             phoneText.setText(ProjectUtils.dashIfEmpty(baseInfo.getConsumerMobile()));
             // The text joins province, city and district through joinNonNull, then appends the
             // detailed address or the no-string value, and shows "--" only if the whole result is
             // empty.
             addressText.setText(ProjectUtils.dashIfEmpty(
                     ProjectUtils.joinNonNull(baseInfo.getProvinceName(),
                             baseInfo.getCityName(), baseInfo.getDistrictName()) +
                             UIUtils.getNoStringIfEmpty(baseInfo.getAddress())));
             communityText.setText(ProjectUtils.dashIfEmpty(baseInfo.getCommunityName()));
             detailTypeText.setText(ProjectUtils.dashIfEmpty(baseInfo.getHouseTypeName()));
            // The area is shown with the m2 unit string appended, for example "89" becomes "89"
            // plus the unit; an empty area shows "--".
            areaText.setText(StringUtils.isEmpty(baseInfo.getHouseArea()) ?
                     "--" : (baseInfo.getHouseArea() + UIUtils.getString(R.string.m2)));
             budgetText.setText(ProjectUtils.dashIfEmpty(baseInfo.getBudget()));
             styleText.setText(ProjectUtils.dashIfEmpty(baseInfo.getDesignStyleName()));
             houseTypeText.setText(ProjectUtils.dashIfEmpty(baseInfo.getRoomTypeName()));
        }
    }

    /**
     * Branches on the status code. Status 0 and status 2 are handled the same way for every
     * project type. For other statuses, package projects get the refund or cancel handling and the
     * full detail sections, while non-package projects get the designer section and, outside
     * status 1, the deliverables.
     */
    private void setupStatus(BaseInfo baseInfo) {
        // Status 0: orange stage text, visible info, the designer section, and the host's
        // cancel-reservation control turned on.
        if (baseInfo.getStatus() == 0) {
            // 待预约状态
            projectStageText.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF9A02));
             infoLayout.setVisibility(View.VISIBLE);
            setupDesigner(projectDetail.getDesignerInfo());
            setCancelReservationVisible(true);
        } else if (baseInfo.getStatus() == 2) {
            // 未通过
            projectStageText.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_d8d8d8));
             // Status 2: grey stage text, the info section hidden, and the not-passed section
             // showing the booking failure reason.
             infoLayout.setVisibility(View.GONE);
             noThroughLayout.setVisibility(View.VISIBLE);
             noThroughRemarkText.setText(projectDetail.getBaseInfo().getBookingFailReason());
        } else {
            // The remaining statuses reach here: 1, 3 and any other code.
            if (isPackage) {
                // Package status 1 with nothing paid shows only the cancel-reservation control;
                // once any amount has been paid, the refund label is shown instead.
                if (baseInfo.getStatus() == 1) {
                    // 进行中状态
                    projectStageText.setTextColor(ContextCompat.getColor(getActivity(), R.color.cFF9A02));
                    // The status check inside this condition repeats the enclosing one, so the
                    // outcome depends only on whether the paid amount is zero or less.
                    if (projectDetail.getBaseInfo().getPaidAmount() <= 0 && projectDetail.getBaseInfo().getStatus() == 1) {
                        setCancelReservationVisible(true);
                    } else {
                        setCancelReservationVisible(false);
                        refundOrderText.setVisibility(View.VISIBLE);
                        // Defaults to a new refund application; only a first cash record with a
                        // non-empty draw order id can change this.
                        refundType = 0;
                        refundOrderText.setText("申请退单");
                        // Worked cases for the first cash record: type "project" with operate
                        // status 3 stays at type 0; "project" with any other status gives type 1;
                        // "cash" gives type 2. Any other type keeps 0.
                        if (projectDetail.getCashDto() != null && !StringUtils.isEmpty(projectDetail.getCashDto().get(0).getDrawCashOrderId())) {
                            //project作过变更退款
                            if (projectDetail.getCashDto().get(0).getType().equals("project")) {
                                if (projectDetail.getCashDto().get(0).getOperateStatus() == 3) {
                                    refundType = 0;
                                    refundOrderText.setText("申请退单");
                                } else {
                                    // For example, a "project" record with operate status 2 sets
                                    // type 1, and a tap then opens the chargeback detail with 0.
                                    refundType = 1;
                                    refundOrderText.setText("退单详情");
                                }
                            } else if (projectDetail.getCashDto().get(0).getType().equals("cash")) {
                                //项目的退款
                                refundType = 2;
                                // A "cash" record sets type 2, and a tap then opens the chargeback
                                // detail with 1.
                                refundOrderText.setText("退款详情");
                            }
                        }
                        // The refund label gets its listener only in this paid-status-1 branch.
                        refundOrderText.setOnClickListener(this);
                    }
                } else {
                    setCancelReservationVisible(false);
                    // 已关闭
                    projectStageText.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_d8d8d8));
                    // Only status 3 shows the cancelled section; other closed statuses just keep
                    // the grey stage text.
                    if (baseInfo.getStatus() == 3) {
                        // 已取消预约
                        setupCancelState();
                    }
                }
                // For every package status other than 0 and 2, the info section and the detail
                // sections are shown after the status handling.
                infoLayout.setVisibility(View.VISIBLE);
                setupDetailSections();
            } else {
                // Non-package projects reaching here never get contract, payment or preview
                // sections.
                setupDesigner(projectDetail.getDesignerInfo());
                // The status-2 check can never fail here, because status 2 is handled by the
                // earlier branch; in practice only status 1 skips the deliverables list.
                if (baseInfo.getStatus() != 1 && baseInfo.getStatus() != 2)
                    setupDeliveryList();
            }
        }
    }

    /**
     * Shows the cancelled section with one of two texts. The first string is used when nothing was
     * paid and there are no cash records; otherwise the second string is used.
     */
    private void setupCancelState() {
        setCancelReservationVisible(false);
        cancelBespeakLayout.setVisibility(View.VISIBLE);

        // A project with a zero paid amount but a non-null cash list still gets the second text.
        if (projectDetail.getBaseInfo().getPaidAmount() <= 0 && projectDetail.getCashDto() == null) {
            cancelText.setText(UIUtils.getString(R.string.string_cancel_consumer_project));
        } else
            cancelText.setText(UIUtils.getString(R.string.string_back_consumer_project));
    }

    /**
     * The designer section is always refreshed. Contract, payment, preview and deliverables follow
     * in that order, and only when getErpId() is non-empty.
     */
    private void setupDetailSections() {
        setupDesigner(projectDetail.getDesignerInfo());
        // Without this id none of the payment views get listeners, so the pay and fee-row taps
        // stay inactive.
        if(!StringUtils.isEmpty(projectDetail.getBaseInfo().getErpId())){
            setupContract(projectDetail.getContractInfo());// 合同信息
            setupPayment(projectDetail.getBaseInfo());// 专属服务费用信息
            setupPreview();// 开工设计师组成
            setupDeliveryList();// 项目成果列表
        }
    }

    /**
     * Forwards the flag to the host activity. The cast throws ClassCastException under any other
     * host.
     */
    private void setCancelReservationVisible(boolean visible) {
        ((ConsumerProjectDetailActivity)getActivity()).showCancelReservation(visible);
    }

    /**
     * Hides the content and shows a no-data state with the given message and a refresh action.
     */
    @Override
    public void showError(final String error) {
        scrollView.setVisibility(View.GONE);
        emptyLayout.setStateLayout(4, R.drawable.ic_no_data, error, getString(R.string.refresh), true);
    }

    /**
     * The passed message is ignored; a fixed network-error string is shown instead.
     */
    @Override
    public void showNetWorkError(final String error) {
        scrollView.setVisibility(View.GONE);
        emptyLayout.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
    }

    /**
     * Dispatches taps by view id. A first-fee summary is built once per tap and used only by the
     * two amount rows; the other cases read projectDetail directly.
     */
    @Override
    @Instrumented
    public void onClick(final View v) {
        // This enter call is paired with the exit call at the end of the method, so a return added
        // inside the switch would skip the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // It stays null unless base info has both a project id and a main order id; in that case
        // the two amount-row taps do nothing.
        FirstFeeState firstFeeState = null;
        // The current payEnabled value is copied into the summary, so these screens see the button
        // state from the latest render.
        if(projectDetail.getBaseInfo() != null && !StringUtils.isEmpty(projectDetail.getBaseInfo().getProjectId())
                && !StringUtils.isEmpty(projectDetail.getBaseInfo().getMainOrderId())){
            BaseInfo baseInfo = projectDetail.getBaseInfo();
            firstFeeState = new FirstFeeState(baseInfo.getProjectId(), baseInfo.getMainOrderId(), baseInfo.getContainsFirstFee(),
                    baseInfo.getPaidFirstFee(), payEnabled);
        }
        // Several of these listeners are attached only when their section is rendered, so a case
        // is reached only after its setup method has run.
        switch (v.getId()) {
            case R.id.project_designer_layout:// 设计师信息
                // The designer info is not null-checked here; the card listener is attached only
                // for a designer with a non-empty id.
                DesignerDetailActivity.Companion.start(getActivity(),projectDetail.getDesignerInfo().getDesignerId());
                break;
            case R.id.contact_designer:// 联系设计师
                if(projectDetail.getDesignerInfo() != null && !StringUtils.isEmpty(
                        projectDetail.getDesignerInfo().getDesignerMobile())) {
                    ProjectUtils.dialPhone(getActivity(), projectDetail.getDesignerInfo().getDesignerMobile());
                }else {
                    ToastUtil.showBottomtoast(UIUtils.getString(R.string.designer_phone_empty));
                }
                break;
            // Refund type 0 opens the cancel-order screen; types 1 and 2 open the chargeback
            // detail for the first cash record.
            case R.id.tv_refund_order_detail:// 申请退款
                // The request code REQUEST_CODE_REFUND is handled by onActivityResult, which
                // reloads the detail on success.
                if (refundType==0)
                    CancelOrderActivity.start(getActivity(),projectDetail.getBaseInfo().getProjectId(),REQUEST_CODE_REFUND);
                else {
                    // The list holds one id, taken from the same first cash record that
                    // setupStatus used to choose the refund type.
                    ArrayList<String> cashIds = new ArrayList<>();
                    cashIds.add(projectDetail.getCashDto().get(0).getDrawCashOrderId());
                    ChargebackDetailActivity.start(getActivity(), cashIds,refundType-1);
                }
                break;
            // Both amount rows go to their detail screens only with a built first-fee summary.
            case R.id.detail_wait_paid_layout:// 未支付专属服务费用
                if(firstFeeState != null)
                    UnPaidAmountDetailsActivity.start(getActivity(), firstFeeState);
                break;
            case R.id.detail_paid_layout:// 已支付专属服务费用
                if(firstFeeState != null)
                    PaidAmountDetailActivity.start(getActivity(),firstFeeState);
                break;
            case R.id.button_pay_amount:// 立即支付
                // Payment starts only with an unpaid amount above zero. The button is disabled in
                // the other cascade cases, so a disabled button never reaches this handler.
                if (projectDetail.getBaseInfo().getUnPaidAmount() > 0) {
                    if(projectDetail.getBaseInfo().getContainsFirstFee()
                            && !projectDetail.getBaseInfo().getPaidFirstFee()){
                        // 未付定金，需同意合同
                        DialogHelper.getConfirmDialog(getActivity(),
                                UIUtils.getString(R.string.common_tip),
                                UIUtils.getString(R.string.string_agree_contract_hint),
                                UIUtils.getString(R.string.know_str), "",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        ContractListActivity.start(
                                                getActivity(), projectDetail.getBaseInfo().getProjectId(), true
                                        );
                                    }
                                }, null).show();
                    }else {
                        // The amount goes through the same string formatting as the display, then
                        // through Double.valueOf, so a non-numeric formatted value would throw
                        // NumberFormatException. This only applies when the first fee is not
                        // included or has already been paid.
                        presenter.checkPromotionAndPay(getActivity(),
                                projectDetail.getBaseInfo().getProjectId(),
                                Double.valueOf(ProjectUtils.formatMoney(projectDetail.getBaseInfo().getUnPaidAmount())),REQUEST_CODE_PAY);
                    }
                }
                break;
            // Opens the contract list with false; the pay path opens the same screen with true
            // when the contract still needs agreeing.
            case R.id.contract_detail_layout:// 查看合同详情
                ContractListActivity.start(getActivity(), projectDetail.getBaseInfo().getProjectId(), false);
                break;
            // The fee-detail web page opens only when the redirect URL is non-empty; otherwise the
            // tap has no effect.
            case R.id.tv_amount_detail_layout:// 专属服务费用明细
                if(!StringUtils.isEmpty(projectDetail.getBaseInfo().getAmountRedirectUrl())){
                    H5WebActivity.start(getActivity(), "", true, projectDetail.getBaseInfo().getAmountRedirectUrl());
                }
                break;

            // Both bespeak links open the same free-reservation screen, with no project data
            // passed.
            case R.id.tv_go_bespeak:// 重新预约
            case R.id.tv_detail_go_bespeak:// 再次预约
                FreeReservationActivity.start(getActivity());
                break;

            // Asks for confirmation before confirming the tail payment; only the positive button
            // calls the presenter with the main order id.
            case R.id.button_settlement:
                //尾款收齐确认
                DialogHelper.getConfirmDialog(getActivity(), "提示",
                            "是否确认尾款？", "是", "否", new DialogInterface
                            .OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(final DialogInterface dialog, final int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                            // Guards against a presenter that was never created, which can only
                            // happen before the first onResume.
                            if (presenter != null)
                                presenter.confirmProjectTail(projectDetail.getBaseInfo()
                                        .getMainOrderId());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(final DialogInterface dialog, final int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        // 取消事件
                    }
                }).show();
                break;
        }
        // Runs after every case, including ids not listed in the switch.
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Reacts only to RESULT_OK. For REQUEST_CODE_UN_PAID_ORDER it re-runs the promotion check and
     * payment; for the pay code, code 22 and the refund code it reloads the detail. Any other code
     * is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the screen as it is, although onResume will still reload the
        // detail.
        if (resultCode == Activity.RESULT_OK) {
            // The amount is read from the last rendered detail, so a payment started here uses
            // that render's unpaid value.
            if (requestCode == REQUEST_CODE_UN_PAID_ORDER) {
                // 重新检查优惠条件后再发起支付
                showLoading();
                // Calls the presenter with the same arguments as the pay button, after showing the
                // loading state.
                presenter.checkPromotionAndPay(getActivity(),
                        projectDetail.getBaseInfo().getProjectId(),
                        Double.valueOf(ProjectUtils.formatMoney(projectDetail.getBaseInfo().getUnPaidAmount())),REQUEST_CODE_PAY);
            } else if (requestCode == REQUEST_CODE_PAY || requestCode == 22 || requestCode == REQUEST_CODE_REFUND) {
                // 支付成功或退款成功之后，请求最新数据
                showLoading();
                // Repeats the same request onResume makes, so both paths end in showProjectDetail
                // with fresh data.
                presenter.loadProjectDetail();
            }
        }
    }

    /**
     * Responds to an empty detail by asking the same presenter for the detail again.
     */
    @Override
    public void onDetailEmpty() {
        // 重新请求项目详情
        presenter.loadProjectDetail();
    }

    /**
     * Shows the presenter's message in a tip dialog; the screen and the button states are left
     * unchanged.
     */
    @Override
    public void onInvalidPromotion(String errorMessage) {
        DialogUtils.showDialog(getActivity(),
                UIUtils.getString(R.string.common_tip), errorMessage);
    }
}
