/*
 * Shows a designer's project detail screen, whose data and error states come in from a
 * ProjectDetailPresenter that the presenter injects through setPresenter. On every resume the
 * fragment calls presenter.start(), and the presenter answers through the view callbacks below.
 * showDetail stores the model, fills the header fields, shows or hides sections depending on
 * whether the project is a package project and is linked to ERP, and binds the click handlers that
 * open follow-up activities. A lazily built ERP link dialog and a lazily built pay-way action
 * sheet are the only other state, and the dialog is dismissed in onDestroyView if it was ever
 * built.
 */
package com.evrinex.talvario.consumer.designer.project.contract2

import android.app.Dialog
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.Space
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.bean.PayWayEnum
import com.evrinex.talvario.consumer.consumer.decoration.activity.FaceToFaceCollectionActivity
import com.evrinex.talvario.consumer.consumer.decoration.dialogs.DialogHelper2
import com.evrinex.talvario.consumer.consumer.project.ui.activity.ContractListActivity
import com.evrinex.talvario.consumer.designer.project.activity.ChoiceDiscountActivity
import com.evrinex.talvario.consumer.designer.project.activity.DrawingPriceDetailActivity
import com.evrinex.talvario.consumer.designer.project.activity.ERPProjectListActivity
import com.evrinex.talvario.consumer.designer.project.activity.InitiateACollectionActivity
import com.evrinex.talvario.consumer.designer.project.activity.InputContractActivity
import com.evrinex.talvario.consumer.designer.project.activity.ProjectStartActivity
import com.evrinex.talvario.consumer.designer.project.activity.ProjectStartDetailActivity
import com.evrinex.talvario.consumer.designer.project.activity.UnPaidAmountDetailsActivity
import com.evrinex.talvario.consumer.designer.project.adapter.CaseAdapter
import com.evrinex.talvario.consumer.designer.project.contract.ProjectDetailContract
import com.evrinex.talvario.consumer.designer.project.entity.DesignerProjectDetailModel
import com.evrinex.talvario.consumer.designer.project.entity.FirstFeeState
import com.evrinex.talvario.consumer.designer.project.presenter.ProjectDetailPresenter
import com.evrinex.talvario.consumer.designer.transactiondetails.ui.PaidAmountDetailActivity
import com.evrinex.talvario.consumer.utils.ProjectUtils
import com.evrinex.talvario.shared.components.common.uielements.EmptyView
import com.evrinex.talvario.shared.components.common.uielements.H5WebActivity
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView
import com.evrinex.talvario.shared.components.common.uielements.alertview.OnItemClickListener
import com.evrinex.talvario.shared.components.common.utility.DialogUtils
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.fragment.BaseFragment

/**
 * Acts as both the presenter's view and the listener for the ERP link dialog; onLinkErpClick is
 * the listener callback.
 */
class DesignerProjectDetailFragment : BaseFragment(), DialogHelper2.LinkErpListener,
    ProjectDetailContract.ProjectDetailView {

    /**
     * The Lazy object is kept separately from the delegated property so that onDestroyView can
     * test isInitialized() without building the dialog as a side effect.
     */
    private val erpDialogLazy = lazy {
        DialogHelper2.showLinkErpDialog(
            activity,
            this
        )
    }
    /**
     * The first read builds the dialog through DialogHelper2, with this fragment as its
     * LinkErpListener; later reads return the same instance.
     */
    private val erpDialog: Dialog by erpDialogLazy

    /**
     * Set only in showDetail; the ERP click handlers read it, so a tap before the first showDetail
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var detailBean: DesignerProjectDetailModel

    private var presenter: ProjectDetailPresenter? = null

    override fun getLayoutResId(): Int = R.layout.fragment_designer_project_detail

    override fun setPresenter(presenter: ProjectDetailContract.ProjectDetailPresenter) {
        // The unchecked cast throws ClassCastException for any presenter that is not a
        // ProjectDetailPresenter.
        this.presenter = presenter as ProjectDetailPresenter
    }


    /**
     * Runs start() on each resume, so coming back from any activity launched by the handlers below
     * starts the presenter again.
     */
    override fun onResume() {
        super.onResume()
        presenter?.start()
    }

    override fun initListener() {
        super.initListener()

        // Launches the ERP project list with the same five model fields as onLinkErpClick; it
        // needs detailBean to have been set by showDetail.
        view!!.findViewById<TextView>(R.id.txt_dpd_link_erp).setOnClickListener {
            ERPProjectListActivity.start(
                activity!!,
                detailBean.consumerMobile,
                detailBean.projectId,
                detailBean.consumerName,
                detailBean.communityName,
                detailBean.provinces
            )
        }
    }

    //处理关联ERP点击事件
    override fun onLinkErpClick() {
        // Opens the ERP project list first and then closes the dialog that raised this callback.
        ERPProjectListActivity.start(
            activity!!,
            detailBean.consumerMobile,
            detailBean.projectId,
            detailBean.consumerName,
            detailBean.communityName,
            detailBean.provinces
        )
        erpDialog.dismiss()
    }

    /**
     * Each call replaces the stored model, rewrites every bound view and re-creates all click
     * listeners, so the screen always reflects the latest model passed in.
     */
    override fun showDetail(detailBean: DesignerProjectDetailModel) {

        // Hides the empty/error placeholder that hideLoading2 or showNetWorkError may have put up.
        view!!.findViewById<EmptyView>(R.id.empty_designer_project_detail).visibility = View.GONE

        this.detailBean = detailBean

        val projectId = detailBean.projectId

        // Built once per showDetail and captured by both the unpaid and the paid amount listeners,
        // so both screens receive the same ids and fee flags; the last flag is always false here.
        val state = FirstFeeState(
            detailBean.projectId,
            detailBean.mainOrderId,
            detailBean.containsFirstFee,
            detailBean.paidFirstFee,
            false
        )

        // Throws if canOpts is null; the captured value is what the face-to-face, discount and
        // start listeners check later, not a fresh read of the model.
        val canOpts = detailBean.canOpts!!

        val packageProject = detailBean.isPackageProject

        // Non-package projects lose the cost, contract, price and start sections and get the
        // spacer instead; the delivery section's visibility is left unchanged in this branch.
        if (!packageProject) {
            view!!.findViewById<ConstraintLayout>(R.id.item_designer_project_detail_cost).visibility =
                View.GONE
            view!!.findViewById<ConstraintLayout>(R.id.item_designer_project_detail_contract).visibility =
                View.GONE
            view!!.findViewById<ConstraintLayout>(R.id.item_designer_project_detail_price).visibility =
                View.GONE
            view!!.findViewById<ConstraintLayout>(R.id.item_designer_project_detail_start).visibility =
                View.GONE
            view!!.findViewById<Space>(R.id.bg_project_delivery_custom).visibility = View.VISIBLE
        } else {
            // The cancel tip shows only when operations are not allowed, e.g. canOpts false makes
            // it VISIBLE with cancelProjectStage.first as its text.
            view!!.findViewById<TextView>(R.id.txt_dpd_cancel_tip).apply {
                visibility = if (canOpts) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                text = detailBean.cancelProjectStage.first
            }

            //链接Erp
            val linkErpVisible = canOpts && !detailBean.linkedErp
            view!!.findViewById<TextView>(R.id.txt_dpd_link_erp).apply {
                visibility = if (linkErpVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            if (linkErpVisible) {
                // Every showDetail call that meets the condition shows the dialog again; reading
                // erpDialog here is also what first builds it.
                erpDialog.show()
            }


            //项目费用查看详情
            view!!.findViewById<TextView>(R.id.txt_dpd_cost_detail).visibility =
                if (detailBean.baseInfo?.showSettlement!!) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // All five ERP-backed sections follow linkedErp together, so an unlinked package
            // project shows none of them.
            view!!.findViewById<ConstraintLayout>(R.id.item_designer_project_detail_cost).visibility =
                if (detailBean.linkedErp) View.VISIBLE else View.GONE
            view!!.findViewById<ConstraintLayout>(R.id.item_designer_project_detail_contract).visibility =
                if (detailBean.linkedErp) View.VISIBLE else View.GONE
            view!!.findViewById<ConstraintLayout>(R.id.item_designer_project_detail_price).visibility =
                if (detailBean.linkedErp) View.VISIBLE else View.GONE
            view!!.findViewById<ConstraintLayout>(R.id.item_designer_project_detail_start).visibility =
                if (detailBean.linkedErp) View.VISIBLE else View.GONE
            view!!.findViewById<ConstraintLayout>(R.id.item_designer_project_detail_delivery).visibility =
                if (detailBean.linkedErp) View.VISIBLE else View.GONE
            view!!.findViewById<Space>(R.id.bg_project_delivery_custom).visibility = View.GONE
        }

        // The header and customer fields below are written for both package and non-package
        // projects.
        view!!.findViewById<TextView>(R.id.txt_dpd_project_type).apply {
            text = detailBean.pkg.txt
            setBackgroundColor(detailBean.pkg.txtColor)
        }
        view!!.findViewById<TextView>(R.id.txt_dpd_project_stage).apply {
            text = detailBean.stage.txt
            setTextColor(detailBean.stage.txtColor)
        }

        view!!.findViewById<TextView>(R.id.txt_dpd_project_needsid).apply {
            text = detailBean.projectIdName
        }

        view!!.findViewById<TextView>(R.id.txt_dpd_project_time).apply {
            text = detailBean.publishTime
        }

        view!!.findViewById<TextView>(R.id.txt_dpd_name).apply {
            text = detailBean.consumerName
        }

        view!!.findViewById<TextView>(R.id.txt_dbd_mobile).apply {
            text = detailBean.consumerMobile
        }

        view!!.findViewById<TextView>(R.id.txt_dpd_project_address).apply {
            text = detailBean.address
        }

        view!!.findViewById<TextView>(R.id.txt_dpd_project_community_name).apply {
            text = detailBean.communityName
        }

        view!!.findViewById<TextView>(R.id.txt_dpd_roomtype).apply {
            text = detailBean.roomTypeName
        }

        view!!.findViewById<TextView>(R.id.txt_dbd_roomarea).apply {
            text = detailBean.houseArea
        }

        view!!.findViewById<TextView>(R.id.txt_dpd_budget).apply {
            text = detailBean.budget
        }

        view!!.findViewById<TextView>(R.id.txt_dpd_designstyle).apply {
            text = detailBean.designStyleName
        }

        view!!.findViewById<TextView>(R.id.txt_dpd_housetype).apply {
            text = detailBean.houseTypeName
        }

        // An empty or dash referrer is drawn in the default detail colour and any other value in
        // the highlight colour, so the colour hints whether the text is tappable.
        view!!.findViewById<TextView>(R.id.txt_dpd_refer).apply {
            text = detailBean.refer.first
            setTextColor(
                if (ProjectUtils.isEmptyOrDash(detailBean.refer.first)) UIUtils.getColor(R.color.txtProjectDetailColor) else UIUtils.getColor(
                    R.color.c_36b6e4
                )
            )
        }

        view!!.findViewById<TextView>(R.id.txt_dpd_note).apply {
            text = detailBean.remark
        }

        // Tapping the mobile number dials the customer.
        view!!.findViewById<TextView>(R.id.txt_dbd_mobile).setOnClickListener {
            ProjectUtils.dialPhone(activity!!, detailBean.consumerMobile)
        }

        view!!.findViewById<TextView>(R.id.txt_dpd_refer).setOnClickListener {
            // The tap is ignored when refer.second is empty; otherwise the web screen opens with
            // refer.first as its title argument.
            if (!StringUtils.isEmpty(detailBean.refer.second)) {
                H5WebActivity.start(activity, detailBean.refer.first, true, detailBean.refer.second)
            }
        }



        // Amounts, stages, the case list and all action listeners are bound only for ERP-linked
        // projects, which are also the only ones whose sections are visible.
        if (detailBean.linkedErp) {
            view!!.findViewById<TextView>(R.id.txt_dpd_cost_wait).text = detailBean.unPaidAmountString

            view!!.findViewById<TextView>(R.id.txt_dpd_cost_collected).text = detailBean.collectedCost

            view!!.findViewById<TextView>(R.id.txt_dpd_cost_discount).apply {
                text = detailBean.promotionListTip.txt
                setTextColor(detailBean.promotionListTip.txtColor)
            }

            // Only colours and visibility are set for the collect button; its text comes from the
            // layout.
            view!!.findViewById<TextView>(R.id.txt_dpd_cost_topay).apply {
                setTextColor(detailBean.canToPay.txt.txtColor)
                setBackgroundColor(detailBean.canToPay.txt.bgColor)
                visibility = if (detailBean.canToPay.visibility) View.VISIBLE else View.GONE
            }

            view!!.findViewById<TextView>(R.id.txt_dpd_cost_facetopay_key).visibility =
                if (detailBean.canFaceToPay) View.VISIBLE else View.GONE
            view!!.findViewById<TextView>(R.id.txt_dpd_cost_facetopay).visibility =
                if (detailBean.canFaceToPay) View.VISIBLE else View.GONE


            view!!.findViewById<TextView>(R.id.txt_dpd_contract_stage).apply {
                text = detailBean.contractStage.txt
                setTextColor(detailBean.contractStage.txtColor)
            }

            view!!.findViewById<TextView>(R.id.txt_dpd_contract_insert).apply {
                text = detailBean.insertContract.txt.txt
                setTextColor(detailBean.insertContract.txt.txtColor)
                setBackgroundColor(detailBean.insertContract.txt.bgColor)
                visibility = if (detailBean.insertContract.visibility) View.VISIBLE else View.GONE
            }

            // INVISIBLE rather than GONE keeps the divider's space, so the row layout does not
            // shift when the insert button hides.
            view!!.findViewById<View>(R.id.line_dpd_contract_insert).visibility =
                if (detailBean.insertContract.visibility) View.VISIBLE else View.INVISIBLE


            view!!.findViewById<TextView>(R.id.txt_dpd_start_stage).apply {
                text = detailBean.startStage.txt
                setTextColor(detailBean.startStage.txtColor)
            }

            view!!.findViewById<TextView>(R.id.txt_dpd_start_todo).apply {
                text = detailBean.startProject.txt.txt
                setTextColor(detailBean.startProject.txt.txtColor)
                setBackgroundColor(detailBean.startProject.txt.bgColor)
                visibility = if (detailBean.startProject.visibility) View.VISIBLE else View.GONE
            }

            // Same INVISIBLE choice as the contract divider, keeping the start row's layout
            // stable.
            view!!.findViewById<View>(R.id.line_txt_dpd_start_todo).visibility =
                if (detailBean.startProject.visibility) View.VISIBLE else View.INVISIBLE


            view!!.findViewById<TextView>(R.id.txt_dpd_price_stage).apply {
                text = detailBean.drawingStage.txt
                setTextColor(detailBean.drawingStage.txtColor)
            }

            // The price tip and its divider use GONE, so both collapse when showTip is false.
            view!!.findViewById<TextView>(R.id.txt_dpd_price_tip).visibility =
                if (detailBean.drawingStage.showTip) View.VISIBLE else View.GONE

            view!!.findViewById<View>(R.id.line_dpd_price_tip).visibility =
                if (detailBean.drawingStage.showTip) View.VISIBLE else View.GONE


            // Throws if case is null; an empty list shows the empty-delivery text and a non-empty
            // list hides it.
            view!!.findViewById<TextView>(R.id.txt_dpd_delivery_empty).visibility =
                if (!detailBean.case?.isEmpty()!!) View.GONE else View.VISIBLE

            // A new layout manager and adapter are created on every showDetail, so the list is
            // rebuilt from the model's current case list.
            val manager = LinearLayoutManager(activity)
            view!!.findViewById<RecyclerView>(R.id.rcy_dpd_delivery).layoutManager = manager
            val adapter = CaseAdapter(
                activity!!,
                R.layout.item_designer_project_detail_delivery_item,
                detailBean.case,
                packageProject
            )
            view!!.findViewById<RecyclerView>(R.id.rcy_dpd_delivery).adapter = adapter

            view!!.findViewById<TextView>(R.id.txt_dpd_cost_detail).setOnClickListener {
                H5WebActivity.start(activity, null, true, detailBean.amountRedirectUrl)
            }
            //未支付金额
            view!!.findViewById<View>(R.id.btn_dpd_cost_wait).setOnClickListener {
                UnPaidAmountDetailsActivity.start(
                    activity!!,
                    state
                )
            }
            //已支付金额
            view!!.findViewById<View>(R.id.btn_dpd_cost_collected).setOnClickListener {
                PaidAmountDetailActivity.start(
                    activity!!,
                    state
                )
            }
            //当面付
            view!!.findViewById<TextView>(R.id.txt_dpd_cost_facetopay).setOnClickListener {
                // Does nothing when operations are not allowed; otherwise the presenter's
                // promotion check runs, and the pay-way sheet is shown only if the presenter then
                // calls showSaveError.
                if (canOpts) {
                    presenter?.checkPromotion()
                }
            }
            //选择优惠
            view!!.findViewById<View>(R.id.btn_dpd_cost_discount).setOnClickListener {
                // The no-discount toast takes precedence; the discount list opens only when no tip
                // applies and canSeePromotionList is true, and otherwise the tap does nothing.
                if (detailBean.promotionListTip.showTip) {
                    ToastUtil.showCentertoast(UIUtils.getString(R.string.tip_no_discount))
                } else if (detailBean.canSeePromotionList) {
                    // Copies the captured canOpts into baseInfo before handing it to the discount
                    // screen, so that screen sees the same permission this one used.
                    detailBean.baseInfo.canOPts = canOpts
                    ChoiceDiscountActivity.start(
                        activity!!,
                        detailBean.baseInfo,
                        detailBean.promotionList
                    )
                }
            }
            //发起收款
            view!!.findViewById<TextView>(R.id.txt_dpd_cost_topay).setOnClickListener {
                // Taps are ignored unless canToPay.inputStage is true.
                if (detailBean.canToPay.inputStage) {
                    InitiateACollectionActivity.start(
                        activity!!,
                        detailBean.baseInfo,
                        detailBean.promotionList,
                        detailBean.showInputContract
                    )
                }
            }
            //录入合同
            view!!.findViewById<TextView>(R.id.txt_dpd_contract_insert).setOnClickListener {
                // The contract entry screen opens only in the input stage and gets both the base
                // info and any existing contract info.
                if (detailBean.insertContract.inputStage) {
                    InputContractActivity.start(
                        activity!!,
                        detailBean.baseInfo,
                        detailBean.contractInfo
                    )
                }
            }
            //查看合同列表
            view!!.findViewById<View>(R.id.btn_dpd_contract_detail).setOnClickListener {
                // When showTip is true a toast explains that no contract exists; otherwise the
                // contract list opens with its boolean argument set to false.
                if (detailBean.contractStage.showTip) {
                    ToastUtil.showCentertoast(UIUtils.getString(R.string.tip_no_project_contract))
                } else {
                    ContractListActivity.start2(activity!!, detailBean.projectId, false)
                }
            }
            //真正开工
            view!!.findViewById<TextView>(R.id.txt_dpd_start_todo).setOnClickListener {
                // In the input stage the start screen opens; outside it the same button asks the
                // presenter to cancel pre-confirmation, but only when operations are allowed, so
                // with canOpts false the tap does nothing.
                if (detailBean.startProject.inputStage) {
                    ProjectStartActivity.start(activity!!, detailBean.baseInfo)
                } else {
                    if (canOpts) {
                        presenter?.cancelPreConfirm()
                    }
                }
            }
            //看真正开工详情
            view!!.findViewById<View>(R.id.btn_dpd_start_detail).setOnClickListener {
                // The tip toast wins; the detail opens only without a tip and when
                // canSeeStartDetail is true.
                if (detailBean.startStage.showTip) {
                    ToastUtil.showCentertoast(UIUtils.getString(R.string.tip_no_project_start))
                } else if (detailBean.canSeeStartDetail) {
                    ProjectStartDetailActivity.start(activity!!, detailBean.projectId)
                }
            }
            //出图价格详情
            view!!.findViewById<View>(R.id.btn_dpd_price_detail).setOnClickListener {
                if (detailBean.drawingStage.showTip) {
                    ToastUtil.showCentertoast(UIUtils.getString(R.string.tip_no_project_drawing))
                } else if (detailBean.canSeeDrawingDetail) {
                    // Uses projectId captured at the top of showDetail, which holds the same value
                    // as detailBean.projectId for this model.
                    DrawingPriceDetailActivity.start(activity!!, projectId)
                }
            }
        }

    }

    /**
     * Shows a plain dialog with the common tip title and the presenter-supplied reason as its
     * message, which may be null.
     */
    override fun showDetailError(invalidReason: String?) {
        DialogUtils.showDialog(
            activity,
            UIUtils.getString(R.string.common_tip),
            invalidReason
        )
    }

    /**
     * Built on first use and reused afterwards; the items come from PayWayEnum.payWays, and the
     * listener maps a picked position to a pay-way code string.
     */
    private val mAlertView: AlertView by lazy {
        AlertView(
            "选择支付方式",
            null,
            UIUtils.getString(R.string.cancel),
            PayWayEnum.payWays.toTypedArray(),
            null,
            activity,
            AlertView.Style.ActionSheet,
            object : OnItemClickListener {
                override fun onItemClick(item: Any?, position: Int) {
                    when (position) {
                        // Positions 0 and 1 store the WEIXIN and ALIPAY codes as strings; any
                        // other position dismisses the sheet and returns without starting a
                        // payment.
                        0 -> selectedPayWayCode = PayWayEnum.WEIXIN.payWayCode.toString() + ""
                        1 -> selectedPayWayCode = PayWayEnum.ALIPAY.payWayCode.toString() + ""
                        else -> {
                            mAlertView.dismiss()
                            return
                        }
                    }
                    // selectedPayWayCode is never cleared, so once a method has been picked, later
                    // item taps start the face-to-face payment with the code that is stored.
                    if (!StringUtils.isEmpty(selectedPayWayCode)) {
                        // Reads detailBean when the item is tapped, so the payment uses the
                        // project id, unpaid amount and remark from the latest showDetail.
                        FaceToFaceCollectionActivity.start(
                            activity!!,
                            detailBean.projectId,
                            selectedPayWayCode,
                            detailBean.unPaidAmount.toString() + "",
                            detailBean.remark
                        )
                    }
                }
            })
    }
    /**
     * Starts empty, so the payment launch is skipped until one of the two known positions has been
     * picked at least once.
     */
    private var selectedPayWayCode: String = ""

    override fun showSaveError() {
        // Shows the same cached pay-way sheet each time it is called.
        mAlertView.show()
    }

    override fun hideLoading2() {
        // Switches the shared placeholder to its empty state; showDetail hides it again.
        view!!.findViewById<EmptyView>(R.id.empty_designer_project_detail).showEmptyView()
    }

    override fun showNetWorkError() {
        // The retry action calls presenter.start() again, the same entry point used by onResume.
        view!!.findViewById<EmptyView>(R.id.empty_designer_project_detail).showNetworkErrorView {
            presenter?.start()
        }
    }

    override fun showEmptyDetail() {
        // Shows a fixed toast and then restarts the presenter so the detail is loaded again.
        ToastUtil.showCentertoast("取消预交底成功")
        presenter?.start()
    }

    override fun showSaveSuccess() {
        // Shows a fixed toast only; unlike showEmptyDetail it does not restart the presenter.
        ToastUtil.showCentertoast("取消预交底失败")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed only if it was ever built, so tearing down the view never
        // creates a dialog just to close it.
        if (erpDialogLazy.isInitialized()) {
            erpDialog.dismiss()
        }

    }

    companion object {
        /**
         * Plain factory with no arguments; the presenter is expected to arrive later through
         * setPresenter.
         */
        fun create(): DesignerProjectDetailFragment = DesignerProjectDetailFragment()
    }
}
