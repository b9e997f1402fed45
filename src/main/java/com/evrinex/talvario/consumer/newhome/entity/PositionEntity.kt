/*
 * A mutable pair of an integer position and a text.
 */
package com.evrinex.talvario.consumer.newhome.entity

class PositionEntity(var position: Int, var text: String)
