/*
 * Three mutable string fields, each starting empty rather than null.
 */
package com.evrinex.talvario.consumer.designer.project.entity

class StyleBean {

    var styleName: String = ""
    var styleEnglish: String = ""
    var styleImageUrl: String = ""
}
