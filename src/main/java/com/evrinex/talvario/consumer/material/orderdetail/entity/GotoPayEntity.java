/*
 * Serializable holder for a pay response, whose content is kept as one untyped object.
 */
package com.evrinex.talvario.consumer.material.orderdetail.entity;

import java.io.Serializable;

public class GotoPayEntity implements Serializable {
    private static final long serialVersionUID = -8184144194088118047L;

    public Object data;
}
