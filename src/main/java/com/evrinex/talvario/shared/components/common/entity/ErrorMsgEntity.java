/*
 * A BaseBean error response that adds one long quantity field.
 */
package com.evrinex.talvario.shared.components.common.entity;

public class ErrorMsgEntity extends BaseBean {
    private static final long serialVersionUID = 2013637557078401229L;

    public long quantity;


}
