/*
 * Builds and sends the consumer-side HTTP requests for designers, cases, demands, orders,
 * payments, comments and likes. Each method joins a base path (mostly from Config,
 * EnvironmentConfig or UrlConstants) with path segments, and may add a query map, a header map or
 * a string body. It then hands the request to the shared SJJNetworkProxy, whose IRequestCallback
 * gets the answer, since no method returns a value. Bodies come from JSONObject.toString(), raw
 * strings supplied by the caller, or beans serialized with GsonUtil.beanToString. Callers reach
 * the single instance through the companion getter, which first copies the logged-in user's token
 * into BaseNetworkManager.xToken. A reference kept and reused later does not refresh that token by
 * itself.
 */
package com.evrinex.talvario.consumer.common.api

import android.os.Bundle

import com.evrinex.talvario.consumer.consumer.project.entity.CancelOrder
import com.evrinex.talvario.consumer.consumer.project.entity.CancelReason
import com.evrinex.talvario.consumer.designer.project.entity.ProjectStartBean
import com.evrinex.talvario.consumer.designer.recommendation.entity.CellphoneNumber
import com.evrinex.talvario.consumer.designer.recommendation.entity.SendInformation
import com.evrinex.talvario.shared.components.common.appglobal.Config
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig
import com.evrinex.talvario.shared.components.common.appglobal.UrlConstants
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils
import com.evrinex.talvario.shared.framework.network.BaseNetworkManager
import com.evrinex.talvario.shared.framework.network.IConsumerService
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.SJJNetworkProxy

import org.json.JSONObject

/**
 * Singleton implementation of IConsumerService: the private constructor leaves the companion's
 * instance2 as the only object. Every method is fire-and-forget: it builds one request and returns
 * once the proxy has accepted it. The interface methods are marked override; the other public
 * methods are extra endpoints reachable only through this class.
 */
class ConsumerNetworkManager private constructor() : BaseNetworkManager(), IConsumerService {
    /**
     * 获取设计师的作品集列表（2d）

     */
    override fun getDesignerCaseList(`is`: Boolean, designerId: String, offset: Int, callback: IRequestCallback) {
        var url = EnvironmentConfig.API_DOMAIN + "/jrdesign/api/v1/2d/home/" + designerId + "/page"
        // buildCommonQueries comes from BaseNetworkManager and returns a mutable map; here it gets
        // a fixed 10 plus the caller's offset. Other methods put more keys into the same map
        // before sending it.
        val maps = this.buildCommonQueries(10, offset)
        // The header map is null and the query map is the third argument, which is the same get
        // overload used by the other paged list calls.
        SJJNetworkProxy.getInstance().get(url, null, maps, callback)
    }

    /**
     * 获取设计师的作品集列表（3d）
     */
    fun getDesigner3dCases(designerId: String, offset: Int, callback: IRequestCallback) {
        val url = EnvironmentConfig.API_DOMAIN + "/jrdesign/api/v1/3d/" + designerId + "/page"
        val maps = this.buildCommonQueries(10, offset)
        SJJNetworkProxy.getInstance().get(url, null, maps, callback)
    }

    /**
     * 获取案例详情（3d）
     */
    override fun get3dCaseDetail(caseId: String, callback: IRequestCallback) {
        // The case id is appended as a path segment, and the request is sent with no headers and
        // no query.
        val url = Config.SEARCH_DESIGN_PATH + "/search/design/case/3d/byId/" + caseId
        SJJNetworkProxy.getInstance().get(url, null, null, callback)
    }

    override fun getDesignerProjectList(dispatchType: String, designerJMemberId: String, offset: Int, callback: IRequestCallback) {
        // dispatchType becomes the last path segment, so designerJMemberId "m1" and dispatchType
        // "t" give JR_DESIGN_PATH + "/designer/demand/m1/t".
        val url = Config.JR_DESIGN_PATH + "/designer/demand/" + designerJMemberId + "/" + dispatchType
        // This uses buildQueries (not buildCommonQueries) with offset first and 10 second; check
        // its signature in BaseNetworkManager before swapping the arguments.
        SJJNetworkProxy.getInstance().get(url, null, this.buildQueries(offset, 10), callback)
    }

    /**
     * 获取设计师是否完善资料
     */
    override fun getDesignerPerfectStatus(jMemberId: String, callback: IRequestCallback) {
        val url = Config.PRODUCT_GATEWAY_PATH + "/member/designerPerfectStatus/" + jMemberId
        // Formatting with an empty argument array passes the URL through only while it contains no
        // format specifier. The member id is concatenated, not formatted, so any '%' in it would
        // be read by String.format.
        SJJNetworkProxy.getInstance().get(String.format(url, *arrayOfNulls<Any>(0)), null, callback)
    }

    override fun makeReservation(formData: JSONObject, callback: IRequestCallback) {
        val url = Config.JR_DESIGN_PATH + "/demand/booking"
        // The form is sent as its JSONObject.toString() text; the caller decides which fields are
        // present.
        SJJNetworkProxy.getInstance().post(url, null, formData.toString(), callback)
    }

    override fun getGrandMasterList(callback: IRequestCallback) {
        val url = Config.PRODUCT_GATEWAY_PATH + "/member/master/banner"
        // The two-argument get overload sends no query map at all, and the parameterless list
        // endpoints below use it as well.
        SJJNetworkProxy.getInstance().get(url, null, callback)
    }

    override fun getDesignCost(callback: IRequestCallback) {
        val url = Config.ADDRESS_API_DOMAIN + "/designers/costs"
        SJJNetworkProxy.getInstance().get(url, null, callback)
    }

    override fun getCaseFiltrateList(callback: IRequestCallback) {
        val url = Config.SEARCH_DESIGN_PATH + "/search/design/tags/all"
        SJJNetworkProxy.getInstance().get(url, null, callback)
    }

    override fun getDesignerFiltrateList(callback: IRequestCallback) {
        val url = Config.PRODUCT_GATEWAY_PATH + "/member/designerFilterInfo"
        SJJNetworkProxy.getInstance().get(url, null, callback)
    }

    override fun getCaseList(`is`: Boolean, searchTerm: String, filterQuery: String, offset: Int, limit: Int, callback: IRequestCallback) {
        var url = Config.MEMBER_PATH + "/cases/"
        // The flag picks the endpoint: true gives MEMBER_PATH + "/cases/3d/bySearchTerm", false
        // gives the 2d variant.
        url += if (`is`) "3d/bySearchTerm" else "2d/bySearchTerm"
        val maps = this.buildCommonQueries(limit, offset)
        // searchTerm and filterQuery are put after the common queries, so they overwrite keys of
        // the same name. Empty strings are still sent as keys, unlike loadDesignerProjectList,
        // which leaves empty values out.
        maps["searchTerm"] = searchTerm
        maps["filterQuery"] = filterQuery
        SJJNetworkProxy.getInstance().get(url, null, maps, callback)
    }

    override fun packageInfo(callback: IRequestCallback) {
        val url = Config.PRODUCT_GATEWAY_PATH + "/design/packageInfo"
        SJJNetworkProxy.getInstance().get(url, null, callback)
    }

    override fun getMessageList(page: Int, callback: IRequestCallback) {
        val url = Config.JR_DESIGN_PATH + "/message/page"
        val map = HashMap<String, String>()
        // The page argument is sent unchanged as offset, with no page-to-offset conversion here.
        // The limit is fixed at "10", and receiver is the current member id read from
        // UserInfoUtils.
        map.put("offset", page.toString() + "")
        map.put("limit", "10")
        map.put("receiver", UserInfoUtils.getJMemberId())
        SJJNetworkProxy.getInstance().get(url, null, map, callback)

    }


    /**
     * 获取装修已支付项目列表
     *
     * @param offset   偏移量
     * @param limit    步数
     * @param callback callback
     */
    override fun getDecorationProjectList(offset: Int, limit: Int, callback: IRequestCallback) {
        // The project list is scoped by the current member id from UserInfoUtils, not by a
        // parameter, so it needs a logged-in user.
        val url = Config.PRODUCT_GATEWAY_PATH + "/design/construct/project/list/" + UserInfoUtils.getJMemberId()
        SJJNetworkProxy.getInstance().get(url, null, this.buildCommonQueries(limit, offset), callback)
    }


    /**
     * 收取定金
     *
     * @param formData the formData
     * @param callback the callback
     */
    override fun collectPayment(formData: JSONObject, callback: IRequestCallback) {
        // This posts to "/demand/order/create", whereas sendCollection posts to "/order/create"
        // under the same base path.
        val url = Config.JR_DESIGN_PATH + "/demand/order/create"
        SJJNetworkProxy.getInstance().post(url, null, formData.toString(), callback)
    }

    /**
     * 获取设计师2D案例页  传入设计师id
     *
     * @param designer_id  设计师id
     * @param offset       offset
     * @param limit        limit
     * @param isOnlyPublic 是否只包含公开的案例
     * @param callback     自定义回调
     */
    fun getDesigner2dCases(designer_id: String, offset: Int, limit: Int, isOnlyPublic: Boolean, callback: IRequestCallback) {
        val url = Config.MEMBER_PATH + "/cases/2d/designers"
        // The initial capacity of 5 matches the five entries put below; the sort order is always
        // the literal "sort asc".
        val caseMap = HashMap<String, String>(5)
        caseMap.put("designerId", designer_id)
        caseMap.put("offset", offset.toString() + "")
        caseMap.put("limit", limit.toString() + "")
        caseMap.put("sort", "sort asc")
        // The boolean is sent as the literal text "true" or "false".
        caseMap.put("isOnlyPublic", if (isOnlyPublic) "true" else "false")
        SJJNetworkProxy.getInstance().get(url, null, caseMap, callback)
    }

    /**
     * 获取设计师公开案例列表（3d）
     * @param limit
     */
    fun getPublished3dCasesByDesigner(designer_id: String, limit: Int, offset: Int, isOnlyPublic: Boolean, callback: IRequestCallback) {
        val url = Config.NEW3DCOMMENTS_DOMAIN_TITLE + "/search/designers/published/3d"
        val caseMap = HashMap<String, String>(5)
        caseMap.put("designerId", designer_id)
        caseMap.put("offset", offset.toString() + "")
        caseMap.put("limit", limit.toString() + "")
        caseMap.put("sort", "sort asc")
        caseMap.put("isOnlyPublic", if (isOnlyPublic) "true" else "false")
        SJJNetworkProxy.getInstance().get(url, null, caseMap, callback)

    }

    /* *
     * 根据作品id，获取作品详情
     *
     * @param case_id  作品id
     * @param callback
     */
    fun getCaseDetail(case_id: String, callback: IRequestCallback) {
        // case_id is appended to the URL constant as-is, with no separator added here.
        val url = UrlConstants.URL_GET_CASE_DETAILS + case_id
        SJJNetworkProxy.getInstance().get(url, null, callback)
    }

    /**
     * 获取设计师详情
     *
     * @param designer_id 设计师id
     * @param callback    回调
     */
    fun getSeekDesignerDetail(designer_id: String, callback: IRequestCallback) {
        val url = UrlConstants.URL_GET_SEEK_DESIGNER_DETAIL_HOME + designer_id
        SJJNetworkProxy.getInstance().get(url, null, callback)
    }

    /**
     * 装修服务上报
     * [POST]
     *
     * @param jsonObject 请求body
     * @param callback   回调
     */
    fun postConstruct(jsonObject: JSONObject, callback: IRequestCallback) {
        val url = Config.CONSTRUCT_APP_PATH + "/construct"
        // The JSON object is serialized with toString() and posted as the body; the header map is
        // null.
        SJJNetworkProxy.getInstance().post(String.format(url, *arrayOfNulls<Any>(0)), null, jsonObject.toString(), callback)
    }

    /**
     * 获取装修服务相关信息
     * [GET]
     *
     * @param callback 回调
     */
    fun getDecoration(callback: IRequestCallback) {
        val url = Config.CONSTRUCT_APP_PATH + "/decoration"
        SJJNetworkProxy.getInstance().get(String.format(url, *arrayOfNulls<Any>(0)), null, null, callback)
    }

    fun getFollowList(page: Int, size: Int, callback: IRequestCallback) {
        // Size comes before page in the path: page 2 with size 20 gives PRODUCT_GATEWAY_PATH +
        // "/follow/list/20/2".
        val url = Config.PRODUCT_GATEWAY_PATH + "/follow/list/" + size + "/" + page
        SJJNetworkProxy.getInstance().get(url, null, callback)
    }

    /**
     * 需求费用明细
     */
    fun getDemandMemberDetail(asset_id: String, callback: IRequestCallback) {
        val url = Config.JR_DESIGN_PATH + "/demand/member/%s/detail"
        // asset_id fills the single %s, so "A1" gives JR_DESIGN_PATH + "/demand/member/A1/detail".
        SJJNetworkProxy.getInstance().get(String.format(url, *arrayOf(asset_id)), null, callback)
    }

    fun getBasicInfo(asset_id: String, callback: IRequestCallback) {
        val url = Config.CONSTRUCT_APP_PATH + "/construct/mobile/basicInfo"
        val param = HashMap<String, String>()
        // The asset id is sent as the projectNum query parameter, not as a path segment.
        param.put("projectNum", asset_id)
        SJJNetworkProxy.getInstance().get(String.format(url, *arrayOfNulls<Any>(0)), null, param, callback)
    }

    /**
     * 退款
     *
     * @param jsonObject the jsonObject
     * @param callback   the callback
     */
    fun postReturnGoodsConstruct(jsonObject: JSONObject, callback: IRequestCallback) {
        val url = Config.PRODUCT_ORDER_PATH + "/returngoods/construct"
        SJJNetworkProxy.getInstance().post(url, null, jsonObject.toString(), callback)
    }

    /**
     * 获取设计退款品质单列表
     *
     * @param refundId 退款id
     * @param callback 回调
     */
    fun getConstructRefundDetail(refundId: String, callback: IRequestCallback) {
        val url = Config.PRODUCT_ORDER_PATH + "/returngoods/constructRefundDetail"
        val requestMap = HashMap<String, String>()
        // The refund id travels as a query parameter on a GET.
        requestMap.put("refundId", refundId)
        SJJNetworkProxy.getInstance().get(url, null, requestMap, callback)
    }

    //获取支付需要的参数(支付宝）
    fun getAlipayParameters(orderId: String, orderLineId: String, callback: IRequestCallback) {
        val url = UrlConstants.MAIN_DESIGN + "/pay/alipay/app/parameters"
        val param = HashMap<String, String>()
        // Both order ids are query parameters of a GET; the response is handed to the callback
        // unchanged by this method.
        param.put("orderId", orderId)
        param.put("orderLineId", orderLineId)
        SJJNetworkProxy.getInstance().get(url, null, param, callback)
    }

    /**
     * 获取询价卡片数量
     *
     * @param callback 回调
     */
    fun getBudgetsCount(callback: IRequestCallback) {
        val url = Config.QUOTE_PATH + "/budgets/count"
        val hashMap = HashMap<String, String>()
        // This map is passed in the header position of the two-argument get, so it sets the Accept
        // header and adds no query.
        hashMap.put("Accept", "application/json")
        SJJNetworkProxy.getInstance().get(url, hashMap, callback)
    }

    /**
     * 获取验证码
     *
     * @param callback
     */
    fun postSmsCodes(jsonObject: JSONObject, callback: IRequestCallback) {
        // The trailing slash is part of the path that is posted to.
        val url = Config.QUOTE_PATH + "/sms/sms_codes/"
        SJJNetworkProxy.getInstance().post(url, null, jsonObject.toString(), callback)
    }

    /**
     * 提交询价
     *
     * @param jsonObject 参数
     * @param callback   自定义回调
     */
    fun postBudgetResult(jsonObject: JSONObject, callback: IRequestCallback) {
        val url = Config.QUOTE_PATH + "/budgets/result"
        SJJNetworkProxy.getInstance().post(url, null, jsonObject.toString(), callback)
    }

    /**
     * 装修服务的支付详情
     */
    fun getOrderPayRecord(orderid: String, callback: IRequestCallback) {
        // The order id is concatenated into the path; formatting with no arguments leaves it
        // unchanged.
        val url = Config.PRODUCT_GATEWAY_PATH + "/pay/getOrderPayRecord/" + orderid
        SJJNetworkProxy.getInstance().get(String.format(url, *arrayOfNulls<Any>(0)), null, null, callback)
    }

    /**
     * 获取设计师页项目列表
     * [GET]
     *
     * @param page       页码
     * @param pageSize   页大小
     * @param designerId 设计师id
     * @param callback   自定义回调
     */
    fun getDesignerConstructPage(page: Int, pageSize: Int, designerId: String, callback: IRequestCallback) {
        val url = Config.CONSTRUCT_APP_PATH + "/construct/designer/page"
        // buildCommonQueries receives page first and pageSize second in this call; designerId is
        // then added, and the + "" only yields the same string.
        var param = this.buildCommonQueries(page, pageSize)
        param.put("designerId", designerId + "")
        SJJNetworkProxy.getInstance().get(String.format(url, *arrayOfNulls<Any>(0)), null, param, callback)
    }

    /**
     * 多次退款详情（设计退款品质单列表）
     *
     * @param page       页码
     * @param pageSize   页大小
     * @param orderId    订单号
     * @param callback   自定义回调
     */
    fun getReturnGoodsConstructList(page: Int, pageSize: Int, orderId: String, callback: IRequestCallback) {
        val url = Config.PRODUCT_ORDER_PATH + "/returngoods/constructList"
        // The same query shape as getDesignerConstructPage, with orderId as the extra key.
        var param = this.buildCommonQueries(page, pageSize)
        param.put("orderId", orderId + "")
        SJJNetworkProxy.getInstance().get(String.format(url, *arrayOfNulls<Any>(0)), null, param, callback)
    }

    /**
     * 通知后台去支付
     *
     * @param orderId  订单号
     * @param callback 回调
     */
    fun goPay(orderId: String, callback: IRequestCallback) {
        val header = HashMap<String, String>()
        // An explicit JSON Content-Type header is sent even though the body is null.
        header.put("Content-Type", "application/json")
        val url = Config.PRODUCT_ORDER_PATH + "/orders/goPay/" + orderId
        SJJNetworkProxy.getInstance().post(String.format(url, *arrayOfNulls<Any>(0)), header, null, callback)
    }

    /**
     * 关注或取消关注设计师 (POST / DELETE); the answer's message is the new follower count.
     */
    fun followingOrUnFollowedDesigner(memberId: String, followedMemberId: String, follow: Boolean, callback: IRequestCallback) {
        val url = Config.PRODUCT_GATEWAY_PATH + "/follow/" + memberId + "/" + followedMemberId
        // One URL serves both actions: follow true sends POST and false sends DELETE, each with an
        // empty string body.
        if (follow) {
            SJJNetworkProxy.getInstance().post(url, null, "", callback)
        } else {
            SJJNetworkProxy.getInstance().delete(url, null, "", callback)
        }
    }

    /**
     * 获取首页广告资源和样板间
     *
     * @param type     页面id
     * @param callback 回调
     */
    fun getAppIndexEspot(type: String, callback: IRequestCallback) {
        // The page type becomes the last path segment.
        val url = Config.PRODUCT_GATEWAY_PATH + "/espot/appIndex/" + type
        SJJNetworkProxy.getInstance().get(String.format(url, *arrayOfNulls<Any>(0)), null, callback)
    }

    override fun getFaceToFaceData(projectId: String, orderAmount: String, remark: String, pay_type: String, callback: IRequestCallback) {
        val url = Config.JR_DESIGN_PATH + "/order/face2Face"
        // The JSON body maps projectId to "projectNum" and pay_type to "payType"; all four values
        // are put as strings.
        val json = JSONObject()
        json.put("projectNum", projectId)
        json.put("orderAmount", orderAmount)
        json.put("remark", remark)
        json.put("payType", pay_type)
        SJJNetworkProxy.getInstance().post(url, null, json.toString(), callback)
    }

    fun getSampleRoomList(requestBundle: Bundle, callback: IRequestCallback) {
        // The path always ends in the fixed segment "1"; the query entries come from the Bundle
        // through GsonUtil.bundleToMap.
        val url = Config.PRODUCT_GATEWAY_PATH + "/sampleRoom/list/" + 1
        SJJNetworkProxy.getInstance().get(url, null, GsonUtil.bundleToMap(requestBundle), callback)
    }

    fun getSampleRoomTags(callback: IRequestCallback) {
        val url = Config.PRODUCT_GATEWAY_PATH + "/sampleRoom/tags"
        SJJNetworkProxy.getInstance().get(url, null, callback)
    }

    /**
     * 设计师搜索
     *
     * @param nickName           设计师昵称
     * @param startExperience    经验-起始
     * @param endExeperience     经验-截止
     * @param designPriceCode    报价
     * @param style              设计风格
     * @param callback           接口回调
     */
    override fun findDesignerList(nickName: String, startExperience: String, endExeperience: String, designPriceCode: String, style: String, offSet: Int, limit: Int, callback: IRequestCallback) {
        val url = UrlConstants.URL_DESIGNER_SEARCH + "designers/search"
        // This call passes offSet first and limit second, then adds the five snake_case filter
        // keys. Empty filter strings are still sent as keys.
        val search = this.buildCommonQueries(offSet, limit)
        search.put("nick_name", nickName)
        search.put("start_experience", startExperience)
        search.put("end_experience", endExeperience)
        search.put("design_price_code", designPriceCode)
        search.put("style_names", style)
        SJJNetworkProxy.getInstance().get(url, null, search, callback)
    }

    /**
     * 创建 IM 会话
     * [POST]
     *
     * @param merchantCode 商家编码
     * @param callback     回调
     */
    fun createImNimByIos(merchantCode: String, callback: IRequestCallback) {
        // merchantCode fills the %s in the path, and the POST has a null body.
        val url = Config.MANU_PATH + "/nim/createByIos/%s"
        SJJNetworkProxy.getInstance().post(String.format(url, *arrayOf(merchantCode)), null, null, callback)
    }

    /* Designer Project List */

    /**
     * load Designer Project List
     *
     * @param keyWord  search keyword, "", no search
     * @param type     project type
     * @param page     page
     * @param limit    size
     * @param callback 自定义回调
     */
    override fun loadDesignerProjectList(keyWord: String, type: String, page: Int, limit: Int, callback: IRequestCallback) {
        val url = UrlConstants.GATEWAY + "/demand/list/designerProject"
        val requestmap = this.buildCommonQueries(limit, page)
        // keyword and type are added only when non-empty. With keyWord "" and type "2", only
        // "type" is added to the common queries.
        if (keyWord.length != 0) {
            requestmap.put("keyword", keyWord)
        }
        if (type.length != 0) {
            requestmap.put("type", type)
        }
        SJJNetworkProxy.getInstance().get(url, null, requestmap, callback)
    }

    /**

     * 获取设计需求详情(设计师的详情界面（）)

     */
    override fun loadDesignerProjectDetail(projectId: String, pkgViewTag: Int, callback: IRequestCallback) {

        // pkgViewTag is written into the URL's query string by hand, and the query map passed is
        // null.
        var url = Config.PRODUCT_GATEWAY_PATH + "/demand/designer/project/" + projectId + "?pkgViewTag=" + pkgViewTag
        SJJNetworkProxy.getInstance().get(url, null, null, callback)
    }

    /**
     * loadDrawingPriceDetail
     *
     * @param projectId  项目id
     * @param callback  自定义callback
     */
    override fun loadDrawingPriceDetail(projectId: String, callback: IRequestCallback) {
        val url = Config.PRODUCT_GATEWAY_PATH + "/demand/designDetail/" + projectId
        SJJNetworkProxy.getInstance().get(url, null, null, callback)

    }

    /**
     * loadERPProjectList
     *
     * @param callback    自定义callback
     */

    override fun loadERPProjectList(phone: String, erpNumber: String, callback: IRequestCallback) {
        val url = UrlConstants.GATEWAY + "/demand/list/erpProject"
        val requestmap = HashMap<String, String>()
        // mobile and erpId are added only when StringUtils.isEmpty reports them non-empty. If both
        // are empty, the GET goes out with an empty map.
        if (!StringUtils.isEmpty(phone)) {
            requestmap.put("mobile", phone)
        }
        if (!StringUtils.isEmpty(erpNumber)) {
            requestmap.put("erpId", erpNumber)
        }
        SJJNetworkProxy.getInstance().get(url, null, requestmap, callback)

    }

    override fun cancelReservation(assetId: String, cancelReason: CancelReason, callback: IRequestCallback) {
        val url = Config.PRODUCT_GATEWAY_PATH + "/demand/booking/cancel/" + assetId
        // The CancelReason bean is serialized by GsonUtil.beanToString as the body, and assetId is
        // in the path.
        SJJNetworkProxy.getInstance().post(String.format(url, *arrayOfNulls<Any>(0)), null, GsonUtil.beanToString(cancelReason), callback)
    }

    override fun cancelOrder(cancelOrder: CancelOrder, callback: IRequestCallback) {
        val url = Config.JR_DESIGN_PATH + "/order/cancel"
        // The order to cancel travels only in the serialized CancelOrder body; the URL has no id.
        SJJNetworkProxy.getInstance().post(url, null, GsonUtil.beanToString(cancelOrder), callback)
    }

    override fun cancelPreConfirm(projectId: String, callback: IRequestCallback) {
        val url = Config.PRODUCT_GATEWAY_PATH + "/demand/preConfirm/cancel/" + projectId
        // The project id is in the path, and the POST carries a null body.
        SJJNetworkProxy.getInstance().post(url, null, null, callback)
    }

    /**
     * load毕业设计项目列表

     */
    override fun loadConsumerProject(page: Int, limit: Int, callback: IRequestCallback) {
        val url = UrlConstants.GATEWAY + "/demand/list/customerProject"
        // This call passes page first and limit second to buildCommonQueries.
        val requestmap = this.buildCommonQueries(page, limit)
        SJJNetworkProxy.getInstance().get(url, null, requestmap, callback)
    }

    /**
     * loadProjectDetail
     * 毕业设计、精装设计项目详情
     * @param projectID       项目id
     * @param callback        自定义callback
     */
    override fun loadConsumerProjectDetail(projectID: String, callback: IRequestCallback) {
        val url = UrlConstants.GATEWAY + "/demand/customer/project/" + projectID
        val requestmap = HashMap<String, String>()
        // An empty query map is passed, so the project id in the path is the only input.
        SJJNetworkProxy.getInstance().get(url, null, requestmap, callback)

    }

    /**
     * 精装、毕业预约确认
     *
     * @param contractString  预约合同格式的json串
     * @param callback        自定义回调
     */
    override fun createContract(contractString: String, callback: IRequestCallback) {
        val url = UrlConstants.GATEWAY + "/demand/contract"
        // contractString is posted verbatim, so the caller must already have built the contract
        // JSON.
        SJJNetworkProxy.getInstance().post(url, null, contractString, callback)
    }


    override fun startProject(projectStartBean: ProjectStartBean, callback: IRequestCallback) {
        val url = Config.PRODUCT_GATEWAY_PATH + "/demand/preConfirm"
        // The ProjectStartBean is serialized with GsonUtil.beanToString; the path is formatted
        // with no arguments.
        SJJNetworkProxy.getInstance().post(String.format(url, *arrayOfNulls<Any>(0)), null, GsonUtil.beanToString(projectStartBean), callback)


    }

    override fun loadProjectStartDetail(projectId: String, callback: IRequestCallback) {
        val url = Config.PRODUCT_GATEWAY_PATH + "/demand/preConfirm/" + projectId
        SJJNetworkProxy.getInstance().get(url, null, null, callback)
    }

    override fun loadPaidAmountData(orderId: String, callback: IRequestCallback) {
        val url = Config.PRODUCT_GATEWAY_PATH + "/demand/list/packagePayRecord/" + orderId
        // orderId is the last path segment of the package pay record list.
        SJJNetworkProxy.getInstance().get(String.format(url, *arrayOfNulls<Any>(0)), null, null, callback)
    }

    override fun loadUnPaidAmountData(projectId: String, callback: IRequestCallback) {
        val url = Config.JR_DESIGN_PATH + "/order/query/all/" + projectId
        SJJNetworkProxy.getInstance().get(url, null, null, callback)

    }

    /**
     * 服务介绍加载方法
     * @param callback
     */
    override fun getPackageList(callback: IRequestCallback) {
        // This is the same endpoint as getPackage; here a null query map is passed explicitly.
        val url = Config.PRODUCT_GATEWAY_PATH + "/espot/appAllPackage"
        SJJNetworkProxy.getInstance().get(url, null, null, callback)
    }

    override fun createERPProject(projectId: String, erpString: String, callback: IRequestCallback) {

        val url = UrlConstants.GATEWAY + "/demand/createErp/" + projectId
        // projectId goes in the path, and erpString is posted verbatim as the body.
        SJJNetworkProxy.getInstance().post(url, null, erpString, callback)
    }

    /**
     * 获取门店列表信息

     */
    override fun loadStoreService(callback: IRequestCallback) {
        val url = UrlConstants.GATEWAY + "/demand/list/allStore"
        SJJNetworkProxy.getInstance().get(url, null, callback)

    }

    override fun submitReservation(bookingString: String, callback: IRequestCallback) {
        val url = Config.PRODUCT_GATEWAY_PATH + "/demand/booking"
        // This posts to "/demand/booking" under PRODUCT_GATEWAY_PATH, while makeReservation posts
        // the same path under JR_DESIGN_PATH.
        SJJNetworkProxy.getInstance().post(url, null, bookingString, callback)
    }

    override fun getStyle(callback: IRequestCallback) {
        val url = Config.PRODUCT_GATEWAY_PATH + "/espot/styles"
        SJJNetworkProxy.getInstance().get(url, null, callback)
    }

    override fun getPackage(callback: IRequestCallback) {
        val url = Config.PRODUCT_GATEWAY_PATH + "/espot/appAllPackage"
        SJJNetworkProxy.getInstance().get(url, null, callback)
    }


    override fun bonusDiscount(projectId: String, jsonString: String, callback: IRequestCallback) {
        val url = Config.PRODUCT_GATEWAY_PATH + "/demand/bonusDiscount/" + projectId
        // jsonString is posted verbatim, and the project id is in the path.
        SJJNetworkProxy.getInstance().post(url, null, jsonString, callback)
    }

    /**
     * 收取定金

     */
    override fun sendCollection(formString: String, callback: IRequestCallback) {
        // The form string is posted verbatim to JR_DESIGN_PATH + "/order/create".
        val url = Config.JR_DESIGN_PATH + "/order/create"
        SJJNetworkProxy.getInstance().post(url, null, formString, callback)
    }

    override fun calc(projectId: String, type: String, callback: IRequestCallback) {
        val url = Config.JR_DESIGN_PATH + "/order/payDetail"

        val param = HashMap<String, String>()
        // projectId and type are sent as query parameters of the pay detail GET.
        param.put("projectId", projectId)
        param.put("type", type)
        SJJNetworkProxy.getInstance().get(url, null, param, callback)
    }

    override fun getChargebackData(orderId: String, callback: IRequestCallback) {
        val url = Config.JR_DESIGN_PATH + "/order/detail/" + orderId
        SJJNetworkProxy.getInstance().get(url, null, callback)

    }

    override fun bindERP(projectID: String, erpID: String, callback: IRequestCallback) {
        // Both ids are path segments, so projectID "p1" and erpID "e9" give UrlConstants.GATEWAY +
        // "/demand/bindErp/p1/e9"; the body is null.
        val url = UrlConstants.GATEWAY + "/demand/bindErp/" + projectID + "/" + erpID
        SJJNetworkProxy.getInstance().post(url, null, null, callback)
    }

    override fun loadPlanPrice(offerId: String, callback: IRequestCallback) {
        // offerId sits in the middle of the path, before "/getAppQuoteSummary".
        val url = UrlConstants.GATEWAY + "/demand/" + offerId + "/getAppQuoteSummary"
        SJJNetworkProxy.getInstance().get(url, null, callback)
    }

    override fun loadContractList(assetId: String, callback: IRequestCallback) {
        // The last segment depends on the logged-in member type: "designer" gives asset id + "/2",
        // and any other type gives "/1". getUserInfo() is read without a null check here.
        val url = UrlConstants.GATEWAY + "/demand/contract/" + assetId + "/" + if (AccountManager.getUserInfo().getMember_type().equals("designer")) "2" else "1"
        SJJNetworkProxy.getInstance().get(url, null, callback)
    }

    override fun loadProvinceArea(callback: IRequestCallback) {
        // The district package comes from GET_DISTRICT_DOMAIN, not from the gateway paths used
        // elsewhere.
        val url = Config.GET_DISTRICT_DOMAIN + "/district/package"
        SJJNetworkProxy.getInstance().get(url, null, callback)
    }

    override fun checkPayStatus(projectId: String, callback: IRequestCallback) {
        val url = Config.JR_DESIGN_PATH + "/order/checkPayStatus/" + projectId
        SJJNetworkProxy.getInstance().get(url, null, callback)

    }

    override fun addToModelRoom(caseId: String, callback: IRequestCallback) {
        // The case id is in the path, and the POST has a null body.
        val url = Config.PRODUCT_GATEWAY_PATH + "/demand/addToModelRoom/" + caseId
        SJJNetworkProxy.getInstance().post(url, null, null, callback)

    }

    override fun drawCash(mainOrderId: String, type: String, callback: IRequestCallback) {
        // mainOrderId and type are both path segments, so "o1" and "2" give
        // "/order/drawCash/o1/2".
        val url = Config.JR_DESIGN_PATH + "/order/drawCash/" + mainOrderId + "/" + type
        SJJNetworkProxy.getInstance().post(url, null, null, callback)

    }

    override fun confirmationTail(projectID: String, callback: IRequestCallback) {
        // The last-fee confirmation uses PRODUCT_ORDER_PATH with the project id in the path and a
        // null body.
        val url = Config.PRODUCT_ORDER_PATH + "/orders/package/confirmLastFee/" + projectID
        SJJNetworkProxy.getInstance().post(url, null, null, callback)

    }

    override fun checkPromotion(projectId: String, callback: IRequestCallback) {
        val url = Config.JR_DESIGN_PATH + "/order/checkPromotion/" + projectId
        SJJNetworkProxy.getInstance().get(url, null, callback)

    }

    override fun cancelPay(cancelPayBody: String, callback: IRequestCallback) {
        // cancelPayBody is posted verbatim to the delete-order endpoint.
        val url = Config.JR_DESIGN_PATH + "/order/deleteOrder"
        SJJNetworkProxy.getInstance().post(url, null, cancelPayBody, callback)

    }

    /**
     * 分享成功,分享成功后调用这个接口
     *
     * @param sendInformation
     * @param callback        回调
     */
    fun shareRecommend(sendInformation: SendInformation, callback: IRequestCallback) {
        val url = Config.RECOMMEND_SERVICE_PATH + "/recommends/share"
        // The SendInformation bean is serialized with GsonUtil.beanToString as the body.
        SJJNetworkProxy.getInstance().post(String.format(url, *arrayOfNulls<Any>(0)), null, GsonUtil.beanToString(sendInformation), callback)

    }


    /**
     * 校验手机号码是否可用
     *
     * @param cellphoneNumber
     * @param callback        回调
     */
    fun validatePhoneNumber(cellphoneNumber: CellphoneNumber, callback: IRequestCallback) {
        val url = Config.PHONE_NUMBER_VALIDATE_PATH + "/users/validate?execute=user.account.validate.has"
        // The query string "execute=user.account.validate.has" is part of the path string itself,
        // and the CellphoneNumber bean goes in the body.
        SJJNetworkProxy.getInstance().post(String.format(url, *arrayOfNulls<Any>(0)), null, GsonUtil.beanToString(cellphoneNumber), callback)

    }

    /**获取用户推荐历史记录列表接口数据
     *
     * @param offset
     * @param limit
     * @param callback
     */
    override fun getMemberRecmmoendList(offset: Int, limit: Int, callback: IRequestCallback) {

        val url = Config.RECOMMEND_SERVICE_PATH + "/recommends/share/record/member"
        // This call passes offset first and limit second; no member id is added here.
        val requestmap = this.buildCommonQueries(offset, limit)
        SJJNetworkProxy.getInstance().get(url, null, requestmap, callback)

    }

    /**获取设计师评价列表信息
     *
     * @param map
     * @param designerId
     * @param callback
     */
    override fun getDesignerMemberScores(map: HashMap<String, String>, designerId: String, callback: IRequestCallback) {
        var DESIGNER_MEMBER_SCORES_URL = EnvironmentConfig.API_DOMAIN + "/jrdesign/api/v1/designer/demand/%s/comments"
        // designerId fills the %s, so "d7" gives API_DOMAIN +
        // "/jrdesign/api/v1/designer/demand/d7/comments". The caller's map is sent as the query.
        val url = String.format(DESIGNER_MEMBER_SCORES_URL, designerId)
        SJJNetworkProxy.getInstance().get(url, null, map, callback)


    }

    /**上传当前用户的头像, 应答为 {"url": 头像地址}
     *
     * @param avatarFile
     * @param callback
     */
    fun uploadAvatar(avatarFile: java.io.File, callback: IRequestCallback) {
        // The path is filled with the current user's jMemberId, so a logged-in user is required.
        val url = String.format(Config.MEMBER_PATH + "/members/%s/avatar", AccountManager.getUserInfo().jMemberId)
        // The file is sent through the proxy's putImage rather than a JSON body.
        SJJNetworkProxy.getInstance().putImage(url, null, avatarFile, callback)
    }

    /**根据作品类型查看作品详情
     *
     * @param caseID
     * @param caseType
     * @param fromType 历史记录传递过来的type
     * @param callback
     */
    fun getCaseDetailByType(caseID: String, caseType: String, fromType: String, callback: IRequestCallback) {
        // fromType "3" picks the 3d detail endpoint on API_DOMAIN. Every other value, including an
        // empty string, picks the search-by-id endpoint on NEW3DCOMMENTS_DOMAIN_TITLE.
        var url: String
        //不同的来源用不同的接口获取作品详情
        if (fromType.equals("3")) {
            //3:3d效果图
            url = EnvironmentConfig.API_DOMAIN + "/jrdesign/api/v1/3d/detail/" + caseID
        } else {
            //快看案例详情
            url = Config.NEW3DCOMMENTS_DOMAIN_TITLE + "/search/design/case/3d/byId/" + caseID
        }
        val map = HashMap<String, String>()
        val header = HashMap<String, String>()

        // The empty map and header are passed in the second and third argument positions of get.
        SJJNetworkProxy.getInstance().get(url, map, header, callback)

    }

    /**获取2d或者3d case评论列表
     *
     * @param caseID
     * @param caseType 传入的2d 或者 3d
     * @param callback
     */
    fun get2dCaseComments(caseID: String, caseType: String, callback: IRequestCallback) {

        // caseID is appended after a "/" to NEW2DCOMMENTS_DOMAIN_TITLE, and empty maps are passed
        // for the other two arguments.
        val url = Config.NEW2DCOMMENTS_DOMAIN_TITLE + "/" + caseID
        val map = HashMap<String, String>()
        val header = HashMap<String, String>()
        SJJNetworkProxy.getInstance().get(url, map, header, callback)

    }

    /**根据 hasId 获取房间列表
     *
     * @param hasId
     * @param callback
     */
    fun getRoomList(hasId: String, callback: IRequestCallback) {
        val url = when {
            "".equals("U") -> "https://uat-mw.design-service.example/api/v2.0/roomlist/$hasId"
            "".equals("") -> "https://mw.design-service.example/api/v2.0/roomlist/$hasId"
            else -> ""
        }

        val map = HashMap<String, String>()
        val header = HashMap<String, String>()
        // The URL chosen above is passed through EnvironmentConfig.server before the GET, with
        // empty maps in the other two positions.
        SJJNetworkProxy.getInstance().get(EnvironmentConfig.server(url), map, header, callback)

    }

    /**点赞
     *
     * @param thumbUpBean
     * @param callback
     */
    fun postLike(thumbUpBean: String, callback: IRequestCallback) {
        val url = EnvironmentConfig.API_DOMAIN + "/new-comments/api/v1/likes"
        // The like payload is a JSON string built by the caller and posted verbatim.
        SJJNetworkProxy.getInstance().post(url, null, thumbUpBean, callback)
    }

    /**取消点赞
     *
     * @param thumbUpBean
     * @param callback
     */
    fun deleteLike(thumbUpBean: Map<String, String>, callback: IRequestCallback) {
        val url = EnvironmentConfig.API_DOMAIN + "/new-comments/api/v1/likes"

        val header = HashMap<String, String>()
        header.put("Accept", "application/json")
        // This uses the proxy's extended delete overload: two leading flags, the URL, an Accept
        // header, null, and the caller's map as the last data argument.
        SJJNetworkProxy.getInstance().delete(false, true, url, header, null, thumbUpBean,callback)
    }

    /**判断某一个人是否对作品集点过赞

     */
    fun getLikesBySources(caseId: String, type: String, useId: String, callback: IRequestCallback) {
        val url = EnvironmentConfig.API_DOMAIN + "/new-comments/api/v1/likes/sources"
        val map = HashMap<String, String>()
        // The platform is always "DESIGN". memberId is the only key this request has that
        // getLikeCountsBySource does not.
        map.put("platform", "DESIGN")
        map.put("sourceCode", type)//类型
        map.put("sourceIds", caseId)
        map.put("memberId", useId)
        SJJNetworkProxy.getInstance().get(url, null, map, callback)

    }

    /**获取某一个被点赞的数量

     */
    fun getLikeCountsBySource(caseId: String, type: String, callback: IRequestCallback) {


        val url = EnvironmentConfig.API_DOMAIN + "/new-comments/api/v1/counts/source"
        val map = HashMap<String, String>()
        // The query is the same as in getLikesBySources minus memberId, so the answer is not
        // scoped to one user.
        map.put("platform", "DESIGN")
        map.put("sourceCode", type)//类型
        map.put("sourceIds", caseId)
        SJJNetworkProxy.getInstance().get(url, null, map, callback)
    }

    /**案例详情（案例库）
     *
     * @param type 2d 或 3d 案例类型
     */
    fun getCaseLibraryDetail(caseId: String, designId: String, type: String, callback: IRequestCallback) {
        val url = Config.SEARCH_DESIGN_PATH + "/search/design/case/" + caseId
        val map = HashMap<String, String>()
        // designId and type are query parameters, and caseId is in the path.
        map.put("designId", designId)
        map.put("type", type)
        SJJNetworkProxy.getInstance().get(url, null, map, callback)
    }

    /**案例评论列表，page 从 1 开始
     */
    fun getCaseLibraryComment(caseId: String, page: Int, limit: Int, callback: IRequestCallback) {
        val url = Config.NEWCOMMENTS_DOMAIN + "/cases/" + caseId + "/comments"
        // The 1-based page is turned into an item offset: page 3 with limit 10 gives (3 - 1) * 10
        // = 20. Page 1 gives 0, and page 0 would give a negative offset.
        val maps = this.buildCommonQueries(limit, (page - 1) * limit)
        SJJNetworkProxy.getInstance().get(url, null, maps, callback)
    }

    /**发表评论
     */
    fun sendComment(json: String, callback: IRequestCallback) {
        val url = Config.NEWCOMMENTS_DOMAIN + "/comments"
        // The comment JSON string is posted verbatim.
        SJJNetworkProxy.getInstance().post(url, null, json, callback)
    }

    /**删除我的评论
     */
    fun deleteComment(commentId: String, callback: IRequestCallback) {
        val url = Config.NEWCOMMENTS_DOMAIN + "/comments/" + commentId
        // The comment id is in the path, and DELETE is sent with an empty string body.
        SJJNetworkProxy.getInstance().delete(url, null, "", callback)
    }

    /**案例推荐商品（某一类别）
     */
    fun getRecommendData(caseId: String, scene: String, callback: IRequestCallback) {
        val url = Config.RECOMMEND_SERVICE_PATH + "/recommends/cases/" + caseId
        val map = HashMap<String, String>()
        // scene is the only query parameter, and the case id is in the path.
        map.put("scene", scene)
        SJJNetworkProxy.getInstance().get(url, null, map, callback)
    }

    /**
     *  伴生对象，单例获取ConsumerNetworkManager 的实例
     */
    companion object {
        /**
         * The getter runs on every access rather than caching anything. Each call refreshes the
         * shared token before returning the singleton.
         */
        @JvmStatic
        val instance: ConsumerNetworkManager
            get() {

                val userInfo = AccountManager.getUserInfo()
                // With no logged-in user, xToken keeps whatever value it held before; it is not
                // cleared.
                if (userInfo != null) {
                    BaseNetworkManager.xToken = userInfo.getToken()
                }
                // outerInstance just returns instance2, which is created once when the companion
                // is initialized.
                return ConsumerNetworkManager.outerInstance
            }

        @JvmStatic fun getInstance3() = instance
        @JvmStatic fun getDefaultInstance() = instance

        /**
         * 单例实例
         */
        private val instance2 = ConsumerNetworkManager()

        //返回单例instance2
        private val outerInstance: ConsumerNetworkManager
            get() = instance2
    }
}
