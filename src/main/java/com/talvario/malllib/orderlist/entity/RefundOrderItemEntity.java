package com.talvario.malllib.orderlist.entity;

import java.util.List;

public class RefundOrderItemEntity {
	public long returnGoodsId;
	public String itemId;
	//商品类型
	public int itemType;
	//商品名称
	public String itemName;
	//商品图片连接
	public String itemImg;
	//商品价格
	public double itemPrice;
	//商品数量
	public int itemQuantity;
	//商品小计
	public double itemAmount;
	//商品退款金额
	public double returnAmount;
	//商品实付金额
	public double payAmount;
	//商品条目列表
	public List<SkuEntity> skuList;
}
