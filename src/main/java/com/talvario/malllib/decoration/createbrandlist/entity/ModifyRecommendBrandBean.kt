/*
 * Mutable recommended-brand list holding owner ids, a name, a description and its BrandItemBean
 * entries.
 */
package com.talvario.malllib.decoration.createbrandlist.entity

class ModifyRecommendBrandBean(var recommendsBrandId: String?, var designerId: String?, var decorationId: String?, var name: String?, var description: String?, var brandItemList: List<BrandItemBean>)
