package com.evrinex.talvario.consumer.consumer.decoration.entity

import java.io.Serializable

/**
 * One entry of GrandMasterDataList; its callers read no fields of it.
 */
class GrandMasterData : Serializable
