package com.talvario.malllib.orderdetail.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Changing serialVersionUID makes instances serialized under the old value unreadable.
 */
public class OrderDetailEntity implements Serializable {

    private static final long serialVersionUID = -5169378082323674206L;
    public String ordersId;// 订单号ID
    public String name; //订单名称
    public String mobile;//手机号
    public String region; // 位置信息
    public String remark; // 备注
    public String contactMobile;// 联系手机号
    public String addressDetail; //详细地址
    public int orderType;// 订单类型：1-全款；2-定金；3-尾款
    public String createTime; // 创建时间
    /**
     * Money fields are doubles, so sums such as 0.1 + 0.2 give 0.30000000000000004. Round before
     * display or comparison.
     */
    public double orderAmount; //订单金额
    public String payTypeDesc; //支付方式，可能是：微信支付宝在线支付+线下支付等
    public double payAmount; //总支付金额
    public double discountAmount; //红包折扣金额
    public double promotionAmount;//微信消费折扣
    public double couponAmount; // 优惠券金额
    /**
     * The codes step by hundreds and are not contiguous, so compare against exact values, not
     * ranges.
     */
    public int orderStatus;// 订单状态：:创建订单=100=待支付；已支付=200=待处理；已预约=500=待确认；已确认=800=待开发；开发完成=900=待收货；收货完成=1000=待发货'
    public double unPaidAmount; // 未付款金额
    public double paidAmount; // 已付款金额
    public double pointAmount; //积分金额
    public String autoTime; // 自动收货时间
    public String dispatchTime;
    public String leadTime;
    public String brandId;
    public String brandName;
    public String province; //省
    public String city;// 市
    public String regionId;
    public String invoiceId; // 发票信息id
    public boolean canRefund;// 是否退货
    public int invoiceCategory; // 发票类型：1纸质发票 2电子发票
    public String invoiceTitle; // 发票名称
    public String storeName; // 品牌名称
    public String consumerName;
    public String consumerAvatar;
    public String consumerMobile;
    /**
     * Here 0 means not invoiced, while InvoiceEntity lists only 1 and 2.
     */
    public int invoiceType; // 发票提交状态：0未开票 1申请中，2已开票
    public double adjustment;// 线下修改订单金额
    public double earnestDiscountAmount; // 定金抵扣金额
    public double earnestAmount; // 定金额
    public double finalPaymentAmount; // 尾款额
    public double vendorAmount; //供应商支付补贴金额
    /**
     * The automatic receipt time is split into hours, minutes and seconds, separate from the
     * autoTime string.
     */
    public int autoHour;// 自动收货 小时
    public int autoMinite;//分钟
    public int autoSecond;// 秒
    public List<OrderDetailItemEntity> orderItemList; // 订单明细
    public List<PaymentEntity> payList; //  支付信息
}
