/*
 * Turns one DesignerProjectDetail into ready-to-show texts, colours and enable/visibility flags
 * for a designer's project detail screen. Kotlin runs the property initialisers and the three init
 * blocks from top to bottom. The first block pins baseInfo, failing fast when it is null. The
 * second derives canOpts from cancelProjectStage, and the last fills every remaining val, reading
 * canOpts with !!, so it must run after the second. canOpts gates the collect-payment,
 * contract-entry and pre-confirm actions, so a refund under review, an approved refund or an owner
 * cancellation turns them off together. Values are computed once at construction, except
 * cancelProjectStage, which re-reads the detail on every access.
 */
package com.evrinex.talvario.consumer.designer.project.entity

import android.util.Pair

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.bean.CancelOrderTypeEnum
import com.evrinex.talvario.consumer.common.bean.ProjectItemEnum
import com.evrinex.talvario.consumer.common.bean.ProjectStageEnum
import com.evrinex.talvario.consumer.common.bean.ProjectTypeEnum
import com.evrinex.talvario.consumer.utils.ProjectUtils
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.UIUtils

/**
 * Equality, hashCode and copy cover only projectDetail, since every other property is declared in
 * the body, and copy rebuilds the whole model from it.
 */
data class DesignerProjectDetailModel(private var projectDetail: DesignerProjectDetail) {

    /**
     * 项目阶段
     */
    val stage: ProjectStage
    /**
     * 套餐名称
     */
    val pkg: ProjectStage
    /**
     * 基本信息
     */
    val baseInfo: BaseInfo

    init {
        // A detail without baseInfo throws here, so later code reads baseInfo without null checks.
        baseInfo = projectDetail.baseInfo!!
    }

    /**
     * 是否是套餐项目
     */
    val isPackageProject: Boolean =
        ProjectTypeEnum.PACKAGE.projectTypeCode == projectDetail.baseInfo?.projectType

    /**
     * 是否关联ERP
     */
    var linkedErp = !StringUtils.isEmpty(projectDetail.baseInfo?.erpId)
    /**
     * 是否可操作
     */
    var canOpts: Boolean? = null

    /**
     * This must stay above the last init block, which dereferences canOpts with !!. Only the
     * Boolean half of the pair is kept; the message remains reachable through cancelProjectStage.
     */
    init {
        canOpts = cancelProjectStage.second
    }

    /**
     * ERP编号
     */
    val erpId: String?

    /**
     * 项目编号
     */
    val projectIdName: String

    /**
     * 项目编号
     */
    val projectId: String

    /**
     * 资产id
     */
    val assetId: String?

    /**
     * 预约时间
     */
    val publishTime: String

    /**
     * 业主名
     */
    val consumerName: String

    /**
     * 业主联系方式
     */
    val consumerMobile: String

    /**
     * 小区名
     */
    val communityName: String

    /**
     * 地址
     */
    val address: String

    /**
     * 省市区信息
     */
    val provinces: Provinces

    /**
     * 户型名称
     */
    val houseTypeName: String

    /**
     * 户型面积
     */
    val houseArea: String

    /**
     * 预算
     */
    val budget: String

    /**
     * 设计风格
     */
    val designStyleName: String

    /**
     * 空间
     */
    val roomTypeName: String

    /**
     * 订单来源
     */
    val refer: Pair<String, String>

    /**
     * 备注
     */
    val remark: String

    /**
     * 主订单id
     */
    val mainOrderId: String

    /**
     * 金额跳转链接
     */
    val amountRedirectUrl: String?

    /**
     * 未支付金额
     */
    val unPaidAmountString: String

    /**
     * 未支付金额
     */
    val unPaidAmount: String

    /**
     * 已收款
     */
    val collectedCost: String

    /**
     * 优惠列表
     */
    val promotionListTip: ProjectStage

    /**
     * 是否可查看优惠列表
     */
    var canSeePromotionList: Boolean

    /**
     * 优惠列表
     */
    val promotionList: List<Promotion>?

    /**
     * 是否可收款
     */
    val canFaceToPay: Boolean

    /**
     * 发起收款
     */
    val canToPay: ItemStage

    /**
     * 是否显示录入合同信息
     */
    val showInputContract: Boolean

    /**
     * 合同阶段
     */
    val contractStage: ProjectStage

    /**
     * 是否包含首款
     */
    val containsFirstFee: Boolean

    /**
     * 是否已付首款
     */
    val paidFirstFee: Boolean

    /**
     * 录入合同
     */
    val insertContract: ItemStage

    /**
     * 合同信息
     */
    val contractInfo: ContractInfo?

    /**
     * 开启项目阶段
     */
    val startStage: ProjectStage
    /**
     * 预交底页面查看
     */
    val canSeeStartDetail: Boolean

    /**
     * 开启项目
     */
    val startProject: ItemStage

    /**
     * 设计稿阶段
     */
    val drawingStage: ProjectStage
    /**
     * 是否查看设计稿详情
     */
    var canSeeDrawingDetail: Boolean

    /**
     * 案例列表
     */
    var case: List<Case>


    /**
     * 取消项目状态
     */
    val cancelProjectStage: Pair<String?, Boolean>
        get() = if (projectDetail.cashDto != null && projectDetail.cashDto.isNotEmpty()) {
            // 退单或退款
            cashDtoCancelStage()
        } else if (projectDetail.baseInfo?.status == ProjectStageEnum.CANCEL.projectStageCode) {
            // 业主已取消预约
            cancelledByOwnerStage()
        } else {
            defaultCancelStage()
        }

    /**
     * Counts selected promotions and returns a label together with the count, and promotionListTip
     * also uses that count as a colour key. A null or empty list gives -1, which is kept apart
     * from 0, meaning promotions exist but none is selected. Example: three promotions with two
     * selected give a count of 2 and the label naming 2 kinds.
     */
    private fun getSelectedPromotion(promotions: List<Promotion>?): Pair<String, Int?> {
        var selectCount = if (CollectionUtils.isEmpty(promotions)) -1 else 0
        promotions?.forEach { if (it.isSelect) selectCount++ }
        val selectedStr = when (selectCount) {
            -1 -> "暂无优惠"
            0 -> "未选择优惠"
            !in 0..Int.MAX_VALUE -> "暂无优惠"
            else -> "已选择${selectCount}种优惠"
        }
        return Pair(selectedStr, selectCount)
    }

    private fun cancelledByOwnerStage(): Pair<String?, Boolean> {
        return Pair("业主已取消预约，现交易关闭。", false)
    }

    /**
     * Only the first cashDto entry is inspected, cast to WithdrawCash. An entry whose type is not
     * the project-cancel code leaves actions enabled with no message.
     */
    private fun cashDtoCancelStage(): Pair<String?, Boolean> {
        val cashDto = projectDetail.cashDto[0] as WithdrawCash
        return if (CancelOrderTypeEnum.PROJECT.cancelCode == cashDto.type) {
            refundRequestStage()
        } else {
            Pair("", true)
        }
    }

    /**
     * Maps the request's operateStatus. Under review blocks actions for now, approved closes the
     * deal, and any other status keeps actions enabled.
     */
    private fun refundRequestStage(): Pair<String?, Boolean> {
        val cashDto = projectDetail.cashDto[0] as WithdrawCash

        return when (cashDto.operateStatus) {
            ProjectItemEnum.REVIEW.projectItemCode ->
                Pair("业主申请了退单，现暂时无法进行操作。", false)
            ProjectItemEnum.APPROVED.projectItemCode ->
                Pair("业主已申请退单，现交易关闭。", false)
            else -> Pair("", true)
        }

    }

    /**
     * Fallback when there is no withdrawal record and the project is not cancelled.
     */
    private fun defaultCancelStage(): Pair<String?, Boolean> {
        return Pair("", true)
    }

    /**
     * Status line label: text, a resolved colour int, and whether an extra hint is shown. The
     * fields are var so the init block can override the constructor values inside apply.
     */
    class ProjectStage(
        var txt: String,
        var txtColor: Int,
        var showTip: Boolean = false
    )

    /**
     * Action button state, where visibility says whether the button is shown at all. For canToPay
     * and insertContract, inputStage also selects the active or inactive colour set.
     */
    class ItemStage(
        var txt: Txt,
        var inputStage: Boolean,
        var visibility: Boolean = false
    )

    /**
     * Button label with text, text colour and background colour, and the ItemStage builders
     * overwrite these after construction.
     */
    class Txt(var txt: String, var txtColor: Int, var bgColor: Int)

    init {
        stage = ProjectStage(
            baseInfo.statusName!!, UIUtils.getColor(R.color.cFF9A02), false
        ).apply {
            // Cancelled and finished projects are greyed out, and every other status keeps the
            // orange.
            txtColor = when (baseInfo.status) {
                ProjectStageEnum.CANCEL.projectStageCode,
                ProjectStageEnum.FINISH.projectStageCode -> UIUtils.getColor(R.color.c_d8d8d8)
                else -> UIUtils.getColor(R.color.cFF9A02)
            }
        }
        pkg = ProjectStage(baseInfo.pkgName, UIUtils.getColor(R.color.cFF9A02)).apply {
            // Both type codes are asserted non-null, so a detail missing either one throws.
            txtColor = ProjectUtils.packageTypeColor(baseInfo.projectType!!, baseInfo.pkgType!!)
        }

        /**
         * Writes into the shared baseInfo instance, the same object projectDetail holds, so the
         * flag is visible through the detail as well.
         */
        baseInfo.showFirstFee = ProjectItemEnum.APPROVED.projectItemCode == projectDetail.designStatus

        erpId = baseInfo.erpId
        projectIdName = "项目编号：${baseInfo.projectId}"
        projectId = baseInfo.projectId
        assetId = baseInfo.assetId
        publishTime = "预约时间：${baseInfo.publishTime}"
        consumerName = ProjectUtils.stringOrDefault(baseInfo.consumerName)
        consumerMobile = ProjectUtils.stringOrDefault(baseInfo.consumerMobile)
        communityName = ProjectUtils.stringOrDefault(baseInfo.communityName)
        /**
         * Province, city and district are joined while skipping nulls, the street address is
         * appended, and the whole string then goes through stringOrDefault.
         */
        address = ProjectUtils.stringOrDefault(
            ProjectUtils.joinNonNull(
                baseInfo.provinceName,
                baseInfo.cityName,
                baseInfo.districtName
            ) + UIUtils.getNoStringIfEmpty(baseInfo.address)
        )
        provinces = Provinces().apply {
            province = baseInfo.provinceName
            city = baseInfo.cityName
            district = baseInfo.districtName
            provinceCode = baseInfo.provinceCode
            cityCode = baseInfo.cityCode
            districtCode = baseInfo.districtCode
        }
        houseTypeName = ProjectUtils.stringOrDefault(baseInfo.houseTypeName)
        /**
         * An empty area goes through stringOrDefault; otherwise the area unit string is appended,
         * so "89" becomes "89" followed by the m2 resource.
         */
        houseArea = if (StringUtils.isEmpty(baseInfo.houseArea)) ProjectUtils.stringOrDefault(
            baseInfo.houseArea
        ) else "${baseInfo.houseArea}${UIUtils.getString(R.string.m2)}"
        budget = ProjectUtils.stringOrDefault(baseInfo.budget);
        designStyleName = ProjectUtils.stringOrDefault(baseInfo.designStyleName)
        roomTypeName = ProjectUtils.stringOrDefault(baseInfo.roomTypeName)
        refer = Pair(ProjectUtils.stringOrDefault(baseInfo.sourceName), baseInfo.sourceUrl)

        remark = ProjectUtils.stringOrDefault(baseInfo.bookingFailReason)

        /**
         * An empty main order id is replaced by "0".
         */
        mainOrderId =
            if (StringUtils.isEmpty(baseInfo.mainOrderId)) "0" else projectDetail.baseInfo!!.mainOrderId
        amountRedirectUrl = baseInfo.amountRedirectUrl

        /**
         * The same amount as unPaidAmount with the currency symbol in front; the !! makes a
         * missing amount throw.
         */
        unPaidAmountString =
            "${UIUtils.getString(R.string.string_order_currency_symbol)}${ProjectUtils.formatMoney(
                baseInfo.unPaidAmount!!
            )}"
        unPaidAmount = ProjectUtils.formatMoney(baseInfo.unPaidAmount!!)
        collectedCost =
            "${UIUtils.getString(R.string.string_order_currency_symbol)}${ProjectUtils.formatMoney(
                baseInfo.paidAmount!!
            )}"

        // 优惠列表提示
        promotionListTip = ProjectStage(
            "暂无优惠",
            UIUtils.getColor(R.color.txtNoDiscount),
            false
        ).apply {
            txt = getSelectedPromotion(projectDetail.promotionList).first
            // getSelectedPromotion is called a second time for the count. -1 (no promotions) uses
            // the no-discount colour, 0 (none chosen) uses orange, and any positive count uses
            // black.
            txtColor = when (getSelectedPromotion(projectDetail.promotionList).second) {
                -1 -> UIUtils.getColor(R.color.txtNoDiscount)
                0 -> UIUtils.getColor(R.color.cFF9A02)
                else -> UIUtils.getColor(R.color.black)
            }
            // The hint shows only when actions are allowed and there are no promotions.
            showTip = canOpts!! && CollectionUtils.isEmpty(projectDetail.promotionList)
        }

        canSeePromotionList = !CollectionUtils.isEmpty(projectDetail.promotionList)
        promotionList = projectDetail.promotionList
        /**
         * Collecting payment needs both an operable project and a positive unpaid amount.
         */
        canFaceToPay = canOpts!! && projectDetail.baseInfo!!.unPaidAmount > 0
        /**
         * Enabled follows canOpts, and the button stays visible unless the project status is
         * finished.
         */
        canToPay = ItemStage(
            Txt("发起收款", UIUtils.getColor(R.color.c_36b6e4), UIUtils.getColor(R.color.transparent)),
            canOpts!!,
            projectDetail.baseInfo == null || projectDetail.baseInfo!!.status != ProjectStageEnum.FINISH.projectStageCode
        ).apply {
            txt.txtColor =
                if (inputStage) UIUtils.getColor(R.color.white) else UIUtils.getColor(R.color.colorTabTextDefault)
            txt.bgColor =
                if (inputStage) UIUtils.getColor(R.color.goodsCustomEnableBackground) else UIUtils.getColor(
                    R.color.goodsTagBorderColor
                )
        }
        /**
         * Contract entry is shown while the contract info has no sign date.
         */
        showInputContract = StringUtils.isEmpty(projectDetail.contractInfo?.signDate)
        /**
         * The agreed-contract text appears only once the first fee is paid, and the tip shows when
         * there is no contract info at all.
         */
        contractStage = ProjectStage(
            if (projectDetail.baseInfo!!.paidFirstFee) UIUtils.getString(R.string.consumer_agree_contract) else "",
            UIUtils.getColor(R.color.c_82c65f), false
        ).apply { showTip = projectDetail.contractInfo == null }

        containsFirstFee = projectDetail.baseInfo!!.containsFirstFee
        paidFirstFee = projectDetail.baseInfo!!.paidFirstFee

        /**
         * Visible only when the project has no first fee, and the starting label is replaced
         * below.
         */
        insertContract = ItemStage(
            Txt(
                "修改合同信息",
                UIUtils.getColor(R.color.c_36b6e4),
                UIUtils.getColor(R.color.transparent)
            ),
            false, !projectDetail.baseInfo!!.hasFirstFee
        ).apply {
            // Enabled only when actions are allowed and the design status is approved, the same
            // condition that set showFirstFee.
            inputStage =
                canOpts!! && ProjectItemEnum.APPROVED.projectItemCode == projectDetail.designStatus
            txt.txtColor =
                if (inputStage) UIUtils.getColor(R.color.bg_ff) else UIUtils.getColor(R.color.colorTabTextDefault)
            txt.bgColor =
                if (inputStage) UIUtils.getColor(R.color.c_36b6e4) else UIUtils.getColor(R.color.goodsTagBorderColor)

            // Example: an enabled button with a sign date shows the modify label. A disabled
            // button, or one with no sign date, shows the enter label even when a contract object
            // exists.
            val isEmptyState = inputStage && !StringUtils.isEmpty(projectDetail.contractInfo?.signDate)
            txt.txt = if (isEmptyState) "修改合同信息" else "录入合同信息"
        }
        /**
         * Copies the top-level amount into the contract info object in place; the value is null
         * when the detail has no contract.
         */
        contractInfo = projectDetail.contractInfo?.apply { amount = projectDetail.amount }

        startStage = ProjectStage(
            UIUtils.getNoStringIfEmpty(projectDetail.preConfirm?.statusName), UIUtils.getColor(R.color.cFF9A02), false
        ).apply {
            // Without a pre-confirm status the default orange colour is kept.
            projectDetail.preConfirm?.status?.let { txtColor = ProjectUtils.statusColor(it) }
            // The hint shows only for a pre-confirm still in the DEFAULT state.
            showTip = projectDetail.preConfirm?.status == ProjectItemEnum.DEFAULT.projectItemCode
        }

        /**
         * The pre-confirm detail page is available for any status except DEFAULT.
         */
        canSeeStartDetail = projectDetail.preConfirm?.status != ProjectItemEnum.DEFAULT.projectItemCode
        /**
         * Starts enabled and visible, and its colours follow canOpts rather than inputStage. The
         * when below then sets the label, enabled flag and visibility from the pre-confirm status.
         */
        startProject = ItemStage(
            Txt("取消预交底申请", UIUtils.getColor(R.color.c_36b6e4), UIUtils.getColor(R.color.transparent)), true, true
        ).apply {
            txt.txtColor =
                if (canOpts!!) UIUtils.getColor(R.color.bg_ff) else UIUtils.getColor(R.color.colorTabTextDefault)
            txt.bgColor =
                if (canOpts!!) UIUtils.getColor(R.color.c_36b6e4) else UIUtils.getColor(R.color.goodsTagBorderColor)

            // DEFAULT, cancelled or unapproved offers starting a pre-confirm, which is enabled and
            // shown only when actions are allowed. Under review offers cancelling the request: it
            // is shown when actions are allowed but is never enabled. Any other status hides the
            // button.
            when (projectDetail.preConfirm?.status) {
                ProjectItemEnum.DEFAULT.projectItemCode,
                ProjectItemEnum.CANCEL.projectItemCode,
                ProjectItemEnum.UNAPPROVED.projectItemCode -> {
                    txt.txt = "发起预交底"
                    inputStage = canOpts!!
                    visibility = canOpts!!
                }
                ProjectItemEnum.REVIEW.projectItemCode -> {
                    txt.txt = "取消预交底申请"
                    inputStage = if (canOpts!!) false else false
                    visibility = canOpts!!
                }
                else -> visibility = false
            }
        }

        drawingStage = ProjectStage(
            UIUtils.getNoStringIfEmpty(projectDetail.designStatusName),
            UIUtils.getColor(R.color.cFF9A02),
            false
        ).apply {
            // The colour always comes from statusColor of designStatus, and the hint shows only in
            // the DEFAULT state.
            txtColor = ProjectUtils.statusColor(projectDetail.designStatus)
            showTip = projectDetail.designStatus == ProjectItemEnum.DEFAULT.projectItemCode
        }

        /**
         * Design detail can be opened for any design status except DEFAULT.
         */
        canSeeDrawingDetail = projectDetail.designStatus != ProjectItemEnum.DEFAULT.projectItemCode

        /**
         * Keeps the detail's case list reference as-is.
         */
        case = projectDetail.cases

    }
}
