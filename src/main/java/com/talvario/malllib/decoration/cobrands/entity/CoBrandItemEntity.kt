/*
 * One co-brand entry; every field is nullable, and settle supplies the discount text.
 */
package com.talvario.malllib.decoration.cobrands.entity

data class CoBrandItemEntity(
    var brandId: String?,
    var brandName: String?,
    var brandLogo: String?,
    var settle: String?
)
