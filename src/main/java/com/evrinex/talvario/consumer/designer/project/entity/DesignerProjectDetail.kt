/*
 * Serializable aggregate of one project's details: base info, designer, cases, contracts,
 * promotions, cash entries and two amounts.
 */
package com.evrinex.talvario.consumer.designer.project.entity

import com.evrinex.talvario.shared.components.common.entity.DesignerInfo
import java.io.Serializable

data class DesignerProjectDetail(val baseInfo: BaseInfo,
                                 val designerInfo: DesignerInfo,
                                 val cases: List<Case>,
                                 val preConfirm: PreConfirm,
                                 val designStatus: Int,
                                 val designStatusName: String,
                                 val contractList: List<ContractList>,
                                 var contractInfo: ContractInfo,
                                 val promotionList: List<Promotion>,
                                 val cashDto: List<WithdrawCash>,
                                 val amount: Double, val quoteAmount: Double) : Serializable
