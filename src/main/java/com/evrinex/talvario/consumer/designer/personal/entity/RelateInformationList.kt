package com.evrinex.talvario.consumer.designer.personal.entity

import java.io.Serializable

/**
 * One entry of DesignCost.relateInformationList; nothing reads its fields yet.
 */
class RelateInformationList : Serializable
