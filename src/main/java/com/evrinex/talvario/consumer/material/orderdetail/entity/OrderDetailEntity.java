/*
 * Serializable snapshot of one order's detail: store and contact data, delivery address, status
 * and type codes, invoice fields and the amount breakdown. It also holds a countdown kept as
 * separate hour, minute and second fields, and the nested item and payment lists described by
 * OrderDetailItemEntity and PaymentEntity.
 */
package com.evrinex.talvario.consumer.material.orderdetail.entity;

import java.io.Serializable;
import java.util.List;

public class OrderDetailEntity implements Serializable {
    private static final long serialVersionUID = -5169378082323674206L;

    public String createTime;
    public String ordersId;
    public String storeName;
    public String contactMobile;
    public String leadTime;
    public String dispatchTime;  // 派单时间
    public String autoTime;  // 自动确认时间
    public int orderStatus;
    public int orderType;
    public String name;
    public String brandId;
    public String brandName;
    public String mobile;
    public String province;
    public String city;
    public String region;
    public String addressDetail;
    public String remark;
    public double vendorAmount;
    public double paidAmount;
    public double unPaidAmount;
    public double payAmount;
    public int invoiceType;

    public int autoSecond;   // 剩余秒钟
    public int autoMinite;  // 剩余分钟
    public int autoHour;     // 剩余小时
    /**
     * Same kind of id that InvoiceUtil tests: an empty id means no invoice, and "0" means a
     * personal invoice regardless of invoiceType.
     */
    public String invoiceId; // 发票id
    public int invoiceCategory;
    public String invoiceTitle;
    public String regionId; //行政区域id
    public boolean canRefund = false; //是否可提交退款申请
    public String payTypeDesc;
    public double pointAmount;
    public double promotionAmount;
    public double orderAmount;      // 订单金额
    public double discountAmount;   // 优惠金额
    public double adjustment;       // 调整金额
    public double couponAmount;
    public List<OrderDetailItemEntity> orderItemList;
    public List<PaymentEntity> payList;
}
