/*
 * Mutable position and name pair, which defaults to position -1 and an empty name.
 */
package com.evrinex.talvario.consumer.designer.project.entity

class PopBean {
    var position: Int = -1
    var name: String = ""
}
