package com.evrinex.talvario.consumer.designer.personal.entity

import java.io.Serializable

/**
 * One entry of DesignCost.relateInformationList.
 */
class RelateInformationList : Serializable
