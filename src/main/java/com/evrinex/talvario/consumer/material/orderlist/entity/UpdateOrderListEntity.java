/*
 * Declares a class with no fields, methods or behaviour.
 */
package com.evrinex.talvario.consumer.material.orderlist.entity;

public class UpdateOrderListEntity {
}
