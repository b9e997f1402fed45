/*
 * One coupon group of a name and a list of strings, copied onto Product by the repository.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import java.io.Serializable;
import java.util.List;

public class Coupons implements Serializable {
    public  String name;
    public List<String> list;
}
