/*
 * Declares the owner-side request contract: regions, hard and soft decoration quotes, styles,
 * packages, cases, designer search and match scores, projects, contracts, payments, reservations
 * and ERP linking. Every method returns nothing and hands its outcome to the IRequestCallback
 * passed as its last parameter, so callers act inside that callback, not on a return value. Inputs
 * take three forms: plain string ids and int paging values, raw JSONObject bodies for
 * collectPayment and makeReservation, and typed objects such as CancelOrder, CancelReason,
 * ProjectStartBean and a HashMap of string pairs for getDesignerMemberScores. The interface itself
 * imposes no order of calls.
 */
package com.evrinex.talvario.shared.framework.network

import com.evrinex.talvario.consumer.consumer.project.entity.CancelOrder
import com.evrinex.talvario.consumer.consumer.project.entity.CancelReason
import com.evrinex.talvario.consumer.designer.project.entity.ProjectStartBean

import java.util.HashMap

import org.json.JSONObject

/**
 * 业主接口
 */
interface IConsumerService {

    /**
     * 获取省市区
     */
    fun loadProvinceArea(requestCallback: IRequestCallback)

    /**
     * 获取硬装报价
     */
    fun calc(id: String, type: String, requestCallback: IRequestCallback)

    /**
     * 获取软装报价
     */
    fun getDesignCost(requestCallback: IRequestCallback)

    /**
     * 获取风格
     */
    fun getStyle(requestCallback: IRequestCallback)

    /**
     * 套餐推荐
     */
    fun getPackage(requestCallback: IRequestCallback)

    /**
     * 套餐推荐
     */
    fun getPackageList(requestCallback: IRequestCallback)

    /**
     * 发送收藏
     */
    fun sendCollection(id: String, requestCallback: IRequestCallback)

    /**
     * 套餐推荐
     */
    fun packageInfo(requestCallback: IRequestCallback)

    /**
     * 主理人列表
     */
    fun getGrandMasterList(requestCallback: IRequestCallback)

    /**
     * 3D案例列表
     */
    fun getCaseList(refresh: Boolean, filtrateName: String, filtrateValue: String, page: Int, pageSize: Int, requestCallback: IRequestCallback)

    /**
     * 根据设计师Id查询设计师的3D案例列表
     */
    fun getDesignerCaseList(refresh: Boolean, designerId: String, page: Int, requestCallback: IRequestCallback)

    /**
     * 3d案例筛选条件
     */
    fun getCaseFiltrateList(requestCallback: IRequestCallback)

    /**
     * 查询设计师
     */
    fun findDesignerList(province: String, city: String, serverType: String, style: String,
                         orderType: String, page: Int, pageSize: Int, requestCallback: IRequestCallback)

    /**
     * 查询设计师预设信息
     */
    fun getDesignerFiltrateList(requestCallback: IRequestCallback)

    /**
     * 查询设计师匹配分数
     */
    fun getDesignerMemberScores(params: HashMap<String, String>, designerID: String, requestCallback: IRequestCallback)

    /**
     * 业主支付定金合同
     */
    fun createContract(projectId: String, requestCallback: IRequestCallback)

    /**
     * 业主取消定金合同
     */
    fun cancelOrder(param: CancelOrder, requestCallback: IRequestCallback)

    /**
     * 消息列表
     */
    fun getMessageList(page: Int, requestCallback: IRequestCallback)

    /**
     * 业主预约量房前取消接单
     */
    fun cancelPreConfirm(contractId: String, requestCallback: IRequestCallback)

    /**
     * 绑定 ERP
     */
    fun bindERP(erpUser: String, erpPass: String, requestCallback: IRequestCallback)

    /**
     * 通过 ERP 创建项目
     */
    fun createERPProject(erpUser: String, erpPass: String, requestCallback: IRequestCallback)

    /**
     * 通过用户 ERP 查询项目列表
     */
    fun loadERPProjectList(erpUser: String, erpPass: String, requestCallback: IRequestCallback)

    /**
     * 查询业主项目列表
     */
    fun loadConsumerProject(page: Int, pageSize: Int, requestCallback: IRequestCallback)

    /**
     * 查询项目详情
     */
    fun loadConsumerProjectDetail(projectId: String, requestCallback: IRequestCallback)

    /**
     * 查询合同列表
     */
    fun loadContractList(projectId: String, requestCallback: IRequestCallback)

    /**
     * 获取预定主理人列表
     */
    fun getMemberRecmmoendList(page: Int, pageSize: Int, requestCallback: IRequestCallback)

    /**
     * 案例加入心意家
     */
    fun addToModelRoom(caseId: String, requestCallback: IRequestCallback)

    /**
     * 查询案例详情
     */
    fun get3dCaseDetail(caseId: String, requestCallback: IRequestCallback)

    /**
     * Takes no request arguments at all, so the data it loads cannot be narrowed by project or
     * user through this method; the result arrives only through the callback.
     */
    fun loadStoreService(requestCallback: IRequestCallback)

    /**
     * Scoped by a project id string, the same key taken by loadContractList,
     * loadProjectStartDetail and payment lookups such as loadPaidAmountData, so one project id
     * held by the caller fits all of them.
     */
    fun loadPlanPrice(projectId: String, requestCallback: IRequestCallback)

    /**
     * Unlike loadPlanPrice, the parameter is named only id, not projectId, so the signature alone
     * does not say which record the detail is fetched for.
     */
    fun loadDrawingPriceDetail(id: String, requestCallback: IRequestCallback)

    /**
     * 业主支付到第 N 笔款,即上一笔款项通过了提醒业主支付下一笔款项
     */
    fun collectPayment(data: JSONObject, requestCallback: IRequestCallback)

    /**
     * 业主人工验收付款
     */
    fun confirmationTail(projectId: String, requestCallback: IRequestCallback)

    /**
     * 查询编辑项目信息
     */
    fun loadProjectStartDetail(projectId: String, requestCallback: IRequestCallback)

    /**
     * 修改项目信息
     */
    fun startProject(projectStartBean: ProjectStartBean, requestCallback: IRequestCallback)

    /**
     * 设计师根据Id查询项目
     */
    fun loadDesignerProjectDetail(projectId: String, status: Int, requestCallback: IRequestCallback)

    /**
     * 查询项目列表
     */
    fun loadDesignerProjectList(designerId: String, status: String, page: Int, pageSize: Int, requestCallback: IRequestCallback)

    /**
     * Overlaps loadDesignerProjectList in designerId, status and page but takes no pageSize, so
     * the page length is whatever the implementation picks. The status is a String in both list
     * calls, while loadDesignerProjectDetail takes it as an Int, so callers must convert it when
     * moving from a list entry to its detail.
     */
    fun getDesignerProjectList(designerId: String, status: String, page: Int, requestCallback: IRequestCallback)

    /**
     * 提现
     */
    fun drawCash(paymentAccount: String, Amount: String, callback: IRequestCallback)

    /**
     * 取消定金
     */
    fun cancelPay(projectId: String, callback: IRequestCallback)

    /**
     * 关于业主和合同的支付按钮
     */
    fun checkPayStatus(projectId: String, callback: IRequestCallback)

    /**
     * Pairs a project id with a bonus id, both plain strings; checkPromotion, by contrast, takes a
     * code on its own with no project attached.
     */
    fun bonusDiscount(projectId: String, bonusId: String, callback: IRequestCallback)


    /*=======================服务==============================*/
    fun getDecorationProjectList(page: Int, count: Int, callback: IRequestCallback)


    /*=======================支付相关==============================*/

    /**
     * 查询设计师是否已完善装修类型和服务范围
     */
    fun getDesignerPerfectStatus(designId: String, callback: IRequestCallback)

    /**
     * 发起预约量房
     */
    fun makeReservation(data: JSONObject, callback: IRequestCallback)

    /**
     * 业主或主管取消预约量房
     */
    fun cancelReservation(projectId: String, reason: CancelReason, callback: IRequestCallback)

    /**
     * 确认约见
     */
    fun submitReservation(eventId: String, callback: IRequestCallback)

    /**
     * 优惠码校验
     */
    fun checkPromotion(code: String, callback: IRequestCallback)

    /**
     * 查询面对面沟通信息
     */
    fun getFaceToFaceData(designerId: String, customerId: String, phase: String, role: String, callback: IRequestCallback)

    /**
     * 应付款接口
     */
    fun loadPaidAmountData(projectId: String, callback: IRequestCallback)

    /**
     * 未付款接口
     */
    fun loadUnPaidAmountData(projectId: String, callback: IRequestCallback)

    /**
     * 退单详情
     */
    fun getChargebackData(projectId: String, callback: IRequestCallback)
}
