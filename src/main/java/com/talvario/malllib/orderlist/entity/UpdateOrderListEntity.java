/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.talvario.malllib.orderlist.entity;

public class UpdateOrderListEntity {
}
