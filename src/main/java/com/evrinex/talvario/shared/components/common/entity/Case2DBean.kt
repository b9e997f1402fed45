/*
 * Serializable case record holding community, price, room layout, tags, cover, image list and the
 * nested DesignerInfo; every text field starts null except prjPrice.
 */
package com.evrinex.talvario.shared.components.common.entity

import java.io.Serializable

class Case2DBean : Serializable {
    var communityName: String? = null
    var caseDescription: String? = null
    var isLike = false
    var favoriteCount = 0
    var assetId: String? = null
    var images: List<String>? = null
    /**
     * Starts as "0" instead of null, so an unset price still reads as a number string.
     */
    var prjPrice: String? = "0"
    var projectStyle: String? = null
    var roomArea: String? = null
    var roomType: String? = null
    var bedroom: String? = null
    var restroom: String? = null
    var searchTag: String? = null
    var title: String? = null
    var caseCover: String? = null
    var designerInfo: DesignerInfo? = null

    companion object {
        private const val serialVersionUID: Long = -3228421792185045994L
    }
}
