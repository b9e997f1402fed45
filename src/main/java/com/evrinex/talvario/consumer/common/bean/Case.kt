/*
 * Serializable case record whose fields are all Strings, including counts and flags such as
 * favoriteCount and isNew. @JvmField exposes them to Java as plain fields without getters.
 */
package com.evrinex.talvario.consumer.common.bean

import java.io.Serializable

data class Case(
    @JvmField val assetId: String,
    @JvmField val isNew: String,
    @JvmField val designCover: String,
    @JvmField val designName: String,
    @JvmField val designerId: String,
    @JvmField val designerName: String,
    @JvmField val designerCertifyStatus: String,
    @JvmField val designerAvatar: String,
    @JvmField val style: String,
    @JvmField val area: String,
    @JvmField val roomType: String,
    @JvmField val favoriteCount: String
) : Serializable {}
