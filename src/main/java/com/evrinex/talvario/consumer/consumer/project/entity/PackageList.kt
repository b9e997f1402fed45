/*
 * Immutable record of a package's id, name, image URL and h5Url.
 */
package com.evrinex.talvario.consumer.consumer.project.entity

data class PackageList(
        val pkgId: String,
        val pkgName: String,
        val pkgImageUrl: String,
        val h5Url: String
)
