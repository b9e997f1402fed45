package com.talvario.sso.page

/**
 * The number with its middle four digits hidden, as [AssetUtils.maskPhone] writes it.
 */
fun String.maskPhone2(): String = AssetUtils.maskPhone(this)
