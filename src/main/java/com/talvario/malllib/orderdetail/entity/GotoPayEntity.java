/*
 * Payment reply whose data block is kept as an untyped object.
 */
package com.talvario.malllib.orderdetail.entity;

import java.io.Serializable;

public class GotoPayEntity implements Serializable{

    private static final long serialVersionUID = -8184144194088118047L;
    public Object data;
}
