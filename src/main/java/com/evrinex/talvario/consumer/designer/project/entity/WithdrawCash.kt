package com.evrinex.talvario.consumer.designer.project.entity

import java.io.Serializable

/**
 * 设计师提现bean类
 *
 */
data class WithdrawCash(
    /*
         设计师提成金额id
         */
    val drawCashOrderId: String,
    /*
        提成金额
         */
    val amount: String,
    val operateStatus: Int,
    /*
      提示信息
       */
    val remark: String,
    val type: String,
    /*
        提示内容,
         */
    val showContent: String
):Serializable
