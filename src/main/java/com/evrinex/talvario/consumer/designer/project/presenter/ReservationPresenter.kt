/*
 * Validates and sends a consumer's reservation, and fetches the design-style and province lists
 * for a reservation screen. Each request goes through ConsumerNetworkManager.getInstance3() with a
 * small callback that passes the response's message string to the ReservationContract.View2 given
 * for that call, so the view is passed per call and not kept as a field. A submission map is built
 * in layers: name and phone, then extras from the constructor's Bundle, then the style or designer
 * id, then whatever the view appends, and last the fixed user fields. The map is then serialized
 * with GsonUtil. Only submission shows the shared LoadingDialog2, and SubmitCallback closes it.
 */
package com.evrinex.talvario.consumer.designer.project.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.common.base.BaseLoadingView
import com.evrinex.talvario.consumer.common.base.BaseRequestCallback
import com.evrinex.talvario.consumer.common.base.DesignerNavigation
import com.evrinex.talvario.consumer.designer.project.reservation.ReservationContract
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult
import com.talvario.sso.views.LoadingDialog2

class ReservationPresenter : BaseLoadingView, ReservationContract.Presenter2 {

    /**
     * Launch extras, read only by addBundleParams when a submission is built.
     */
    private var args: Bundle

    constructor(context: Activity, args: Bundle) : super(context) {
        this.args = args
    }

    override fun loadDesignStyles(listener: ReservationContract.View2) {
        // When styles are hidden, no request is made and onStylesLoaded is never called for this
        // listener.
        if (DesignerNavigation.isShowStyle(mContext)) {
            val model = ConsumerNetworkManager.getInstance3()
            model.getStyle(StyleCallback(listener))
        }
    }

    override fun loadProvinces(listener: ReservationContract.View2) {
        ConsumerNetworkManager.getInstance3().loadProvinceArea(ProvinceCallback(listener))
    }

    override fun submitReservation(name: String, phone: String, listener: ReservationContract.View2) {

        // The name must start with a non-whitespace character followed by 1 to 19 letters, spaces,
        // digits or characters in the given Unicode range, so 2 to 20 characters in all: "Li Wei"
        // passes and a lone "A" fails.
        val nameReg = "^\\S[a-zA-Z\\s\\d\\u4e00-\\u9fa5]{1,19}\$".toRegex()
        // The phone must be 11 digits: a 1, then 3 to 9, then nine more digits. "13812345678"
        // passes and "12812345678" fails on its second digit.
        val phoneReg = "^1[3-9]\\d{9}\$".toRegex()

        when {
            // An empty name already fails the regex. The name is checked before the phone, so at
            // most one toast appears per attempt.
            !name.matches(nameReg) || TextUtils.isEmpty(name) -> {
                ToastUtil.showCentertoast("请输入正确的姓名")
            }
            TextUtils.isEmpty(phone) || !phone.matches(phoneReg) -> {
                ToastUtil.showCentertoast("请输入手机号码")
            }
            else -> {
                // Shown before the request is sent; SubmitCallback.hideLoading closes it.
                LoadingDialog2.getInstance().show(mContext)
                var params: HashMap<String, String>
                params = HashMap()
                params["consumerName"] = name
                params["consumerMobile"] = phone
                params = addBundleParams(params)
                // The style flag chooses what is sent: either the view's chosen style, or an empty
                // style plus the navigation's designer id.
                params["designStyle"] = if (DesignerNavigation.isShowStyle(mContext)) listener.getDesignStyle() else ""
                if (!DesignerNavigation.isShowStyle(mContext)) {
                    params["designerJid"] = DesignerNavigation.getDesignerId(mContext)
                }
                // Later layers win on duplicate keys: appendParams can replace anything set above,
                // and addUserInfo writes channel, consumerJid and its other fixed fields last.
                val newParams = addUserInfo(listener.appendParams(params))
                ConsumerNetworkManager.getInstance3().submitReservation(GsonUtil.beanToString(newParams), SubmitCallback(listener))
            }
        }
    }

    private fun addUserInfo(params: HashMap<String, String>): HashMap<String, String> {
        params["channel"] = "app"
        params["freeAuditFlag"] = "0"
        val spMgr = AccountManager.getUserInfo()
        params["consumerJid"] = spMgr.getjMemberId()
        params["houseType"] = ""
        params["decorationBudget"] = ""
        return params
    }

    private fun addBundleParams(params: HashMap<String, String>): HashMap<String, String> {
        try {
            // Bundle.getInt returns 0 for a missing key, so pkgType is never empty and is always
            // sent, as "0" when the extra is absent.
            val pkgType = args.getInt("pkgType").toString()
            if (!TextUtils.isEmpty(pkgType))
                params["pkgType"] = pkgType
            val sourceType = args.getString("sourceType")
            if (sourceType != null && !TextUtils.isEmpty(sourceType))
                params["sourceType"] = sourceType
            val sourceName = args.getString("sourceName")
            if (sourceName != null && !TextUtils.isEmpty(sourceName))
                params["sourceName"] = sourceName
            val sourceUrl = args.getString("sourceUrl")
            if (sourceUrl != null && !TextUtils.isEmpty(sourceUrl))
                params["sourceUrl"] = sourceUrl
            val selectedType = args.getString("selectedType")
            if (selectedType != null && !TextUtils.isEmpty(selectedType))
                params["selectedType"] = selectedType
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return params
    }

    class ProvinceCallback : BaseRequestCallback {
        private val listener: ReservationContract.View2

        constructor(listener: ReservationContract.View2) : super() {
            this.listener = listener
        }

        override fun onSuccessful(response: NetworkOKResult) {
            listener.onProvincesLoaded(response.message)
        }

        /**
         * Province and style requests show no dialog, so there is nothing to hide.
         */
        override fun hideLoading(isLoading: Boolean) {

        }
    }

    class SubmitCallback : BaseRequestCallback {

        private val listener: ReservationContract.View2

        constructor(listener: ReservationContract.View2) : super() {
            this.listener = listener
        }

        override fun onSuccessful(response: NetworkOKResult) {
            listener.onReservationSubmitted(response.message)
        }

        override fun hideLoading(isLoading: Boolean) {

            // Closes the dialog opened in submitReservation after a delay of 600.
            LoadingDialog2.getInstance().dismissDelayed(600)
        }
    }

    class StyleCallback : BaseRequestCallback {

        private var listener: ReservationContract.View2

        constructor(listener: ReservationContract.View2) : super() {
            this.listener = listener
        }

        override fun onSuccessful(response: NetworkOKResult) {
            listener.onStylesLoaded(response.message)
        }

        override fun hideLoading(isLoading: Boolean) {
        }
    }
}
