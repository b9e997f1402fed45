/*
 * Mutable package record whose string fields all start as empty strings.
 */
package com.evrinex.talvario.consumer.designer.project.entity

class PackageBean {
    var pkgId: String = ""
    var pkgName: String = ""
    var pkgImageUrl: String = ""
    var h5Url: String = ""
}
