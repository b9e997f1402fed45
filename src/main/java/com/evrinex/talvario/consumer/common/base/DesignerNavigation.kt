/*
 * Static helpers for designer pages. They read the designer id and display flags from the calling
 * Activity's intent extras, and use them to start the evaluation page, a free reservation or an IM
 * chat. Reservation and chat both ignore rapid repeat taps. Both send users who are not logged in
 * to the home screen instead. The id readers return an empty string rather than throwing when the
 * extra is missing or is not a String.
 */
package com.evrinex.talvario.consumer.common.base

import android.app.Activity
import android.content.Intent
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.bean.ProjectTypeEnum
import com.evrinex.talvario.consumer.common.decorationdesigners.activity.DesignerEvaluateActivity
import com.evrinex.talvario.consumer.common.decorationdesigners.entity.DesignerDetailHomeBean
import com.evrinex.talvario.consumer.designer.project.activity.FreeReservationActivity
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager
import com.evrinex.talvario.shared.components.common.uielements.SingleClickUtils
import com.evrinex.talvario.shared.components.common.utility.SPUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.netease.nim.sdk.IMClient
import com.netease.nim.sdk.IMHelper
import com.talvario.sso.login.ActivityJumper

/**
 * Desc  设计师相关页面的跳转action
 */
class DesignerNavigation {

    companion object DesignerActions {
        /**
         * Intent extra key for the show-style flag, returned by getShowStyleKey and read by
         * isShowStyle.
         */
        private var showStyleKey = "is_show_style"

        fun getShowStyleKey(): String {
            return showStyleKey
        }

        /**
         * Reads the "designer_id" extra. A null extras bundle, a missing key or a non-String value
         * throws inside the try and yields "" instead.
         */
        fun getDesignerIdExtra(mContext: Activity): String {
            return try {
                mContext.intent.extras["designer_id"] as String
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Passes the designer id on under the same "designer_id" key that getDesignerIdExtra
         * reads.
         */
        fun openEvaluate(mContext: Activity) {
            val intent = Intent(mContext, DesignerEvaluateActivity::class.java)
            intent.putExtra("designer_id", getDesignerIdExtra(mContext))
            mContext.startActivity(intent)
        }

        fun startFreeReservation(mContext: Activity) {
            // Returns early when the previous tap was too recent, so a double tap does not open
            // two pages.
            if (SingleClickUtils.isFastDoubleClickMoreShort()) {
                return
            }
            if (!AccountManager.isLogin()) {
                ActivityJumper.startHome(mContext)
            } else {
                FreeReservationActivity.start(mContext, getDesignerIdExtra(mContext), ProjectTypeEnum.CUSTOM.value())
            }


        }

        fun startChat(mContext: Activity, bean: DesignerDetailHomeBean?) {
            if (SingleClickUtils.isFastDoubleClickMoreShort()) return
            if (!AccountManager.isLogin()) {
                ActivityJumper.startHome(mContext)
            } else {
                // Without a bean there is no jmemberId to chat with, so a network-error toast is
                // shown instead.
                if (bean == null) {
                    ToastUtil.showBottomtoast(R.string.network_error)
                    return
                }
                // Chat opens only when the IM client is logged in; otherwise the same
                // network-error toast appears.
                if (IMClient.isLogin()) {
                    IMHelper.getInstance().startSingle(mContext, bean.jmemberId, IMHelper.ComeFromType.DesignerHome)
                } else {
                    ToastUtil.showBottomtoast(R.string.network_error)
                }
            }


        }

        /**
         * 是否显示角色choicePage
         */
        fun isRoleSelectEnabled(): Boolean {
            // Defaults to true when the role_select preference has never been written.
            return SPUtils.readBoolean("role_select", true)
        }

        /**
         * Reads the flag stored under getShowStyleKey. A missing extra, or any exception while
         * reading, leaves the default true.
         */
        fun isShowStyle(activity: Activity): Boolean {
            var showStyle = true
            try {
                showStyle = activity.intent.getBooleanExtra(getShowStyleKey(), true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return showStyle
        }

        /**
         * Unlike getDesignerIdExtra, this reads the "designerId" key, so the two are not
         * interchangeable. On failure it likewise returns "".
         */
        fun getDesignerId(mContext: Activity): String {
            return try {
                mContext.intent.extras["designerId"] as String
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }


}
