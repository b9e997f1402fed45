/*
 * Downloads a remote version file and decides from it whether the finance feature may show.
 * downloadVersionFile saves the file to CheckUpdateManager.BBS_FILE_URL. VersionFileCallback then
 * reads it back, parses it into a JsonEntity and passes it to compareClientVersion, which writes
 * ConsumerApplication.showFinance. Any exception from parsing or comparing is logged and leaves
 * the flag unchanged.
 */
package com.evrinex.talvario.consumer.common.api

import com.evrinex.talvario.consumer.ConsumerApplication
import com.evrinex.talvario.shared.components.common.listener.ResponseHandler
import com.evrinex.talvario.shared.components.common.network.FileHttpManager
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils
import com.evrinex.talvario.shared.components.common.utility.FileUtils
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.LogUtils
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.improve.update.CheckUpdateManager
import com.talvario.malllib.paymentorder.entity.JsonEntity

object AppVersionChecker {
    private var tag = "DownLoadJsonHttpUtils"

    fun downloadVersionFile(urlPath: String) {
        FileHttpManager.getInstance()
                .downloadFiles(urlPath, CheckUpdateManager.BBS_FILE_URL, true, VersionFileCallback())
    }

    /**
     * Compares the configured consumer finance version with the installed one, part by part, as
     * numbers. For example, config "3.2.1" and local "3.2.0-beta" become 3.2.1 and 3.2.0. The
     * majors and minors tie, 1 > 0, so showFinance becomes false.
     */
    private fun compareClientVersion(entity: JsonEntity?) {

        val configVersionConsumer = entity?.android?.consumerVersionFinance
        var localVersionConsumerFinance = DeviceUtils.getVersionName()
        if (StringUtils.isEmpty(configVersionConsumer) || StringUtils.isEmpty(localVersionConsumerFinance))
            return
        if (localVersionConsumerFinance.contains("-")) {
            localVersionConsumerFinance = localVersionConsumerFinance.substring(0, localVersionConsumerFinance.indexOf("-"))
        }
        //拆分版本信息为数组
        val configVersionConsumerList = configVersionConsumer!!.split("\\.".toRegex()).dropLastWhile { i -> i.isEmpty() }.toTypedArray()
        val localVersionConsumerList = localVersionConsumerFinance.split("\\.".toRegex()).dropLastWhile { i -> i.isEmpty() }.toTypedArray()
        // A needed part that is missing or not numeric throws here, and onSuccess logs it. When
        // the local major or minor is higher, no branch runs and the flag keeps its value.
        if (configVersionConsumerList[0].toDouble() > localVersionConsumerList[0].toDouble()) {
            ConsumerApplication.showFinance = false
        } else if (configVersionConsumerList[0].toDouble() == localVersionConsumerList[0].toDouble()) {
            if (configVersionConsumerList[1].toDouble() > localVersionConsumerList[1].toDouble()) {
                ConsumerApplication.showFinance = false
            } else if (configVersionConsumerList[1].toDouble() == localVersionConsumerList[1].toDouble()) {
                ConsumerApplication.showFinance = configVersionConsumerList[2].toDouble() <= localVersionConsumerList[2].toDouble()
            }
        }
    }


    class VersionFileCallback : ResponseHandler {
        override fun onSuccess(data: String?) {
            // The version is read from the saved file, not from the data argument, so nothing
            // happens unless that file exists.
            if (FileUtils.isFileExists(CheckUpdateManager.BBS_FILE_URL)) {
                try {
                    val entity = GsonUtil.jsonToBean(FileUtils.readFile2String(CheckUpdateManager.BBS_FILE_URL, null), JsonEntity::class.java)
                    compareClientVersion(entity)
                } catch (e: Exception) {
                    LogUtils.d(tag, e.message)
                }

            }
        }

        override fun onFailure() {
            LogUtils.d(tag, "bbs error")
        }
    }
}
