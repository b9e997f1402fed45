/*
 * Holds the JSON key names for the payment order id, amount, type and return URL; the private
 * constructor prevents instances.
 */
package com.evrinex.talvario.shared.components.common.appglobal;

public class JsonConstants {

    private JsonConstants(){}

    public static final String JSON_PAY_ORDERID = "payOrderId";
    public static final String JSON_PAY_AMOUNT = "payAmount";
    public static final String JSON_PAY_TYPE = "payType";
    public static final String JSON_RETURN_URL = "returnUrl";
}
