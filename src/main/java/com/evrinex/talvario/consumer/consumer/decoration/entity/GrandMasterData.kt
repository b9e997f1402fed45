package com.evrinex.talvario.consumer.consumer.decoration.entity

import java.io.Serializable

/**
 * One entry of GrandMasterDataList.
 */
class GrandMasterData : Serializable
