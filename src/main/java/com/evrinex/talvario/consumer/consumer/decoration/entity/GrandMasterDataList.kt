/*
 * Serializable wrapper holding a nullable, read-only list of GrandMasterData entries.
 */
package com.evrinex.talvario.consumer.consumer.decoration.entity

import java.io.Serializable

class GrandMasterDataList : Serializable {
    val data: List<GrandMasterData>? = null
}
