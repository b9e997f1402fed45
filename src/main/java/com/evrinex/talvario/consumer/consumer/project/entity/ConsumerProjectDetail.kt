/*
 * Groups one project's base, designer, case, pre-confirmation, withdrawal and contract records
 * into one immutable value.
 */
package com.evrinex.talvario.consumer.consumer.project.entity

import com.evrinex.talvario.consumer.designer.project.entity.BaseInfo
import com.evrinex.talvario.consumer.designer.project.entity.Case
import com.evrinex.talvario.consumer.designer.project.entity.ContractInfo
import com.evrinex.talvario.consumer.designer.project.entity.DesignerInfo
import com.evrinex.talvario.consumer.designer.project.entity.PreConfirm
import com.evrinex.talvario.consumer.designer.project.entity.WithdrawCash

/**
 * All six properties are non-null; equals, hashCode and copy come from the data class.
 */
data class ConsumerProjectDetail(
        val baseInfo: BaseInfo,
        val designerInfo: DesignerInfo,
        val cases: List<Case>,
        val preConfirm: PreConfirm,
        val cashDto: List<WithdrawCash>,
        val contractInfo: ContractInfo
)
