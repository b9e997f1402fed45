/*
 * Pairs a total count with a list of Message; extra1 and extra2 are not stored.
 */
package com.evrinex.talvario.consumer.common.bean

class MessageList {
    @JvmField val count: Int
    @JvmField val data: List<Message>

    constructor(count: Int, extra1: Int, extra2: Int, data: List<Message>) {
        this.count = count
        this.data = data
    }
}
