package com.talvario.malllib.orderlist.entity;

import java.util.List;

public class RefundOrderEntity {
	//订单号
	public String returnGoodsOrderNo;
	//退款类型
	public int refundType;
	//退款金额
	public double returnAmount;
	//订单金额
	public double payAmount;
	//申请时间
	public String createTime;
	public int processStatus;
	//调用方id
	public String sourceId;
	public String sourceType;
	public String regionId;
	//调用方名称
	public String sourceName;
	//退款单id
	public String returnGoodsId;
	//订单类型
	public int orderType;
	//品牌商名称
	public String brandName;
	//业主名称
	public String consumerName;
	//业主电话号码
	public String consumerMobile;
	//业主头像信息
	public String consumerAvatar;
	
	//售后订单条目列表
	public List<RefundOrderItemEntity> detailList;
}
