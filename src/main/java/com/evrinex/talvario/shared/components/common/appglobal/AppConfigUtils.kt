/*
 * Sets up the push, routing and image-loading libraries, each against the application object from
 * BaseApplication.getInstance(); initThirdLib runs them in that order, and each helper also works
 * alone.
 */
package com.evrinex.talvario.shared.components.common.appglobal

import android.app.Application

import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.evrinex.talvario.shared.components.common.utility.CommonUtils
import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.evrinex.talvario.shared.framework.base.BaseApplication

//    三方库初始化
    fun initThirdLib(){
        initJPush()
        initARouter()
        initImageLoader()
    }

    /**
     * 初始化JPush
     */
    fun initJPush() {
        // Debug mode is set before init so the push service starts with it already off.
        JPushInterface.setDebugMode(false)
        JPushInterface.init(BaseApplication.getInstance())
    }

    fun initARouter() {
        // 调试包在 init 之前打开 ARouter 的调试配置
        if (CommonUtils.isDebugBuild(BaseApplication.getInstance())) {
            ARouter.openLog()
            ARouter.openDebug()
        }

        // ARouter.init needs an Application, hence the cast of the shared instance.
        ARouter.init(BaseApplication.getInstance() as Application)
    }

    fun initImageLoader() {
        ImageUtils.initImageLoader(BaseApplication.getInstance())
    }
