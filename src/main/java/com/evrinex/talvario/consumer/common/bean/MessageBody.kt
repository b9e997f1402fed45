/*
 * Holds a designer id and two text fields, one for the designer and one for the consumer;
 * consumer_id is accepted but not stored.
 */
package com.evrinex.talvario.consumer.common.bean

class MessageBody {
    val designer_id: String
    @JvmField val for_designer: String
    @JvmField val for_consumer: String

    constructor(consumer_id: String, designer_id: String, for_consumer: String, for_designer: String) {
        this.designer_id = designer_id
        this.for_designer = for_designer
        this.for_consumer = for_consumer
    }
}
