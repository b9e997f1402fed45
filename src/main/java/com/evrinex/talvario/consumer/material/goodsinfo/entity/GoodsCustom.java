/*
 * Models an order summary that nests per-merchant pending orders and their line items, following
 * the sample shape written above each class. Parsing runs from GoodsCustom through pendingOrders
 * to PendingOrdersBean, then through orderItems to OrderItemsBean. Some sample keys, such as
 * merchantId, orderCode and orderType at the top level, have no field and are ignored when
 * parsing. Fields declared Object receive whatever JSON type arrives, so callers must check the
 * runtime type before casting.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import com.evrinex.talvario.consumer.material.base.BaseBean;

import java.util.List;

public class GoodsCustom extends BaseBean {

     /**
      * memberId : 0
      * merchantId : 0
      * orderCode : string
      * orderType : 10010
      * itemQuantity : 0
      * orderAmount : 0
      * discountAmount : 0
      * payAmount : 0
      * pendingOrderId : 0
      * addressId : string
      * pendingOrders : [{"memberId":0,"merchantId":0,"merchantName":"string","orderAmount":0,"discountAmount":0,"payAmount":0,"pendingOrderId":0,"subOrderId":0,"orderType":10010,"leadTime":"string","dispatchTime":"string","stockingTime":"string","remark":"string","invoiceId":"string","regionId":0,"brandId":"string","brandName":"string","merchantMobile":"string","orderItems":[{"memberId":0,"itemId":0,"sku":"string","skuList":"string","itemImg":"string","itemName":"string","itemPrice":0,"itemQuantity":0,"itemAmount":0,"dispatchTime":"string","subOrderId":0,"subOrderItemId":0}]}]
      */

     public long memberId;
     public double orderAmount;
     public double discountAmount;
     public double payAmount;
     public long pendingOrderId;
     /**
      * Declared Object although the sample shows a string. With Gson a JSON string arrives as a
      * String and a number as a Double.
      */
     public Object addressId;
     public int itemQuantity;
     public List<PendingOrdersBean> pendingOrders;

     /**
      * One merchant's pending order, carrying its own amounts and the list of its items.
      */
     public static class PendingOrdersBean {
          /**
           * memberId : 0
           * merchantId : 0
           * merchantName : string
           * orderAmount : 0
           * discountAmount : 0
           * payAmount : 0
           * pendingOrderId : 0
           * subOrderId : 0
           * orderType : 10010
           * leadTime : string
           * dispatchTime : string
           * stockingTime : string
           * remark : string
           * invoiceId : string
           * regionId : 0
           * brandId : string
           * brandName : string
           * merchantMobile : string
           * orderItems : [{"memberId":0,"itemId":0,"sku":"string","skuList":"string","itemImg":"string","itemName":"string","itemPrice":0,"itemQuantity":0,"itemAmount":0,"dispatchTime":"string","subOrderId":0,"subOrderItemId":0}]
           */

          public long memberId;
          /**
           * An int, unlike the long memberId, so a merchant id above 2147483647 fails to parse.
           */
          public int merchantId;
          public String merchantName;
          public double orderAmount;
          public double discountAmount;
          public double payAmount;
          public long pendingOrderId;
          public long subOrderId;
          public int orderType;
          public Object leadTime;
          public Object dispatchTime;
          public Object stockingTime;
          public Object remark;
          public Object invoiceId;
          /**
           * The sample value is 0, so with Gson it would arrive as the Double 0.0 rather than an
           * Integer.
           */
          public Object regionId;
          public String brandId;
          public String brandName;
          public String merchantMobile;
          public List<OrderItemsBean> orderItems;

          /**
           * One ordered item. itemAmount is read from the JSON and is not computed here from
           * itemPrice and itemQuantity.
           */
          public static class OrderItemsBean {
               /**
                * memberId : 0
                * itemId : 0
                * sku : string
                * skuList : string
                * itemImg : string
                * itemName : string
                * itemPrice : 0
                * itemQuantity : 0
                * itemAmount : 0
                * dispatchTime : string
                * subOrderId : 0
                * subOrderItemId : 0
                */

               public long memberId;
               /**
                * The sample value 0 would arrive as the Double 0.0, because the field is declared
                * Object.
                */
               public Object itemId;
               public String sku;
               public Object skuList;
               public Object itemImg;
               public String itemName;
               public double itemPrice;
               public int itemQuantity;
               public double itemAmount;
               public Object dispatchTime;
               public long subOrderId;
               public long subOrderItemId;
          }
     }
}
