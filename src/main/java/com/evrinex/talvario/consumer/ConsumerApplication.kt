/*
 * Sets up the environment when the application object is constructed, then starts third-party SDKs
 * and hooks activity lifecycle events to switch IM notifications on and off. Each override calls
 * super first, so the base setup runs before the steps here. The companion holds process-wide
 * state, such as showFinance, which AppVersionChecker can switch off.
 */
package com.evrinex.talvario.consumer

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.support.annotation.RequiresApi
import cn.jpush.android.api.JPushInterface
import com.evrinex.talvario.consumer.utils.SdkInitializer
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils
import com.evrinex.talvario.shared.components.common.utility.SimpleActivityLifecycleCallback
import com.evrinex.talvario.shared.framework.base.BaseApplication
import com.netease.nim.sdk.IMClient
import com.netease.nim.sdk.IMHelper
import com.netease.nim.sdk.utils.SystemUtil
import com.talvario.sso.base.manager.ControlManager
import com.tencent.smtt.sdk.QbSdk
import com.umeng.analytics.MobclickAgent

@Suppress("deprecation")
open class ConsumerApplication : BaseApplication() {

    init {
        // This runs in the constructor, before onCreate, so later overrides that read server
        // addresses already see the chosen environment.
        EnvironmentConfig.initEnvironment("")
    }

    override fun initThirdService() {
        super.initThirdService()
        SdkInitializer.initAll()
        ControlManager.getInstance().saveLoginInfo(true, "", DeviceUtils.getUUID())
        //关闭jpush debug
        JPushInterface.setDebugMode(false)
        //关闭友盟debug
        MobclickAgent.setDebugMode(false)
        // The Application itself is the context for the X5 web view setup, and the callback below
        // ignores both results.
        QbSdk.initX5Environment(this, WebViewInitCallback())

    }

    class WebViewInitCallback : QbSdk.PreInitCallback {
        override fun onCoreInitFinished() {
        }

        override fun onViewInitFinished(result: Boolean) {
        }
    }

    @RequiresApi(14)
    override fun initData() {
        super.initData()
        // IM notifications show only while the app is in the background: an activity created in
        // the foreground closes them, and a stop that leaves the app in the background opens them.
        registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallback() {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                super.onActivityCreated(activity, bundle)
                if (!SystemUtil.isBackground(this@ConsumerApplication)) {
                    IMHelper.getInstance().closeShowNotification()
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (SystemUtil.isBackground(this@ConsumerApplication)) {
                    IMHelper.getInstance().openShowNotification()
                }
            }
        })
        // On API 24 and above, installing a VM policy built with no detections replaces whatever
        // VM policy was active.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }
    }

    companion object {

        /**
         * Starts true, and compareClientVersion in AppVersionChecker may set it to false.
         */
        var showFinance = true

        @SuppressLint("StaticFieldLeak")
        var sIMClient: IMClient? = null
    }
}
