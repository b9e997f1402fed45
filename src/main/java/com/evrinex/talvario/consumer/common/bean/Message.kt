/*
 * Holds a message's theme, content and send time; the constructor takes seven arguments but stores
 * only those three.
 */
package com.evrinex.talvario.consumer.common.bean

class Message {
    @JvmField val theme: String
    @JvmField val content: String
    @JvmField val sendTime: String

    constructor(mid: String, theme: String, content: String, sender: String, receiver: String, sendTime: String, flag: Int) {
        this.theme = theme
        this.content = content
        this.sendTime = sendTime
    }
}
