/*
 * Mutable holder for one brand entry's ids, name, logo, category and description, all nullable.
 */
package com.talvario.malllib.decoration.createbrandlist.entity

class BrandItemBean(
        var recommendsBrandId: String?,
        var brandId: String?,
        var brandName: String?,
        var brandLogo: String?,
        var categoryId: String?,
        var categoryName: String?,
        var description: String?)
