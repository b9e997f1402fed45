package com.evrinex.talvario.consumer.newhome.entity;

import java.io.Serializable;

/**
 * The server's Alipay parameters: order_str is the signed order string handed to the Alipay SDK.
 */
public class MPAliPayBean implements Serializable {
    private String order_str;

    public String getOrder_str() {
        return order_str;
    }
}
