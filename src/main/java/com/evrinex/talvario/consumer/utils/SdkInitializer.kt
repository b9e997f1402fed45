/*
 * Starts the SDKs the app depends on, in the order fixed by initAll: performance agent, analytics,
 * WeChat API, Weibo, bundled city and district databases, instant messaging, then the home plugin.
 * Each step reads the application through BaseApplication.getInstance(), so initAll must run only
 * after the application instance exists. Several results are kept in static fields of
 * BaseApplication and ConsumerApplication, and other code reads them from there.
 */
package com.evrinex.talvario.consumer.utils

import com.evrinex.talvario.consumer.ConsumerApplication
import com.evrinex.talvario.shared.R
import com.evrinex.talvario.shared.components.common.tools.wheel.CityDataHelper
import com.evrinex.talvario.shared.components.common.utility.DistrictsDBHelper
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.base.BaseApplication
import com.evvenia.easyhomeplugin.base.EvveNiaMyPackage
import com.netease.nim.sdk.IMClient
import com.networkbench.agent.impl.NBSAppAgent
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.auth.AuthInfo
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent

import java.io.IOException
import java.io.InputStream

object SdkInitializer {

    private const val nbsLicenseKey = ""
    private const val umengAppKey = ""
    private const val umengDebugAppKey = ""
    private val defaultChannel = "default"

    private const val PLATFORM_NONE = 0
    private val platformHome = 1
    private val platformWechat = 1

    fun initAll() {
        initPerformanceAgent()
        debugChannel()
        initWechatApi()
        initWeibo()
        defaultPlatform()
        initIM()
        homeMode()
    }

    fun initPerformanceAgent() {
        NBSAppAgent.setLicenseKey(nbsLicenseKey).withLocationServiceEnabled(true)
            .startInApplication(BaseApplication.getInstance())
    }

    fun debugChannel() {
        // Turns off the analytics agent's automatic per-activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false)
        val appKey = if ("" == "") umengAppKey else umengDebugAppKey
        MobclickAgent.startWithConfigure(
            MobclickAgent.UMAnalyticsConfig(BaseApplication.getInstance(), appKey, defaultChannel)
        )

    }

    private fun initWechatApi() {
        BaseApplication.api =
            WXAPIFactory.createWXAPI(
                BaseApplication.getInstance(),
                "",
                true
            )
        // The WeChat API instance is stored on BaseApplication and then registered, so other code
        // reaches WeChat through BaseApplication.api.
        BaseApplication.api.registerApp("")
    }

    fun initWeibo() {
        WbSdk.install(
            BaseApplication.getInstance(), AuthInfo(
                BaseApplication.getInstance(),
                "", "",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
            )
        )
    }

    fun defaultPlatform() {
        val streamIn: InputStream
        val cityDataHelper = CityDataHelper.getInstance(BaseApplication.getInstance())
        // Copies the raw province and district databases into the databases directory. An
        // IOException only prints a stack trace, so startup carries on.
        try {
            streamIn = UIUtils.getResources().openRawResource(R.raw.province)
            cityDataHelper.copyFile(streamIn, CityDataHelper.DATABASE_NAME, CityDataHelper.DATABASES_DIR)
            val districtIn= UIUtils.getResources().openRawResource(R.raw.districts)
            cityDataHelper.copyFile(districtIn, "districts.db", CityDataHelper.DATABASES_DIR)
            streamIn.close()
            districtIn.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Calls getDistricts once the copy step has run; its result is not kept here.
        DistrictsDBHelper(BaseApplication.getInstance()).getDistricts()

    }

    private fun initIM(){
        // The built client is kept in ConsumerApplication.sIMClient, configured with the app's
        // blue notification color and a notification small icon.
        ConsumerApplication.sIMClient = (
            IMClient.Builder()
                .setNotificationColor(UIUtils.getColor(com.evrinex.talvario.consumer.R.color.color_blue_3a9efb))
                .setNotificationSmallIconId(com.evrinex.talvario.consumer.R.drawable.jpush_notification_icon)
                .build()
        )

        //初始化IM配置
        ConsumerApplication.sIMClient?.initIM(BaseApplication.getInstance())
    }

    fun homeMode() {
        // Maps a platform name to one of the code constants declared above, or to -1 when nothing
        // matches, and passes that code to the plugin's init.
        val platform = when ("") {
            "" -> PLATFORM_NONE
            "" -> platformWechat
            "" -> platformHome
            else -> -1
        }

        EvveNiaMyPackage.init(BaseApplication.getInstance(), platform)
    }
}
