package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @使用场景 : 优惠券
 * @结果 :
 */

public class Coupons  implements Serializable {
    /**
     * 优惠券类型
     */
    public String name;

    /**
     * 优惠券列表
     */
    public List<String> list;
}
