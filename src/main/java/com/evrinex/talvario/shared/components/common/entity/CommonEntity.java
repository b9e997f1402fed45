/*
 * Serializable wrapper that carries a single payload in the string field data.
 */
package com.evrinex.talvario.shared.components.common.entity;

import java.io.Serializable;

public class CommonEntity implements Serializable {

    private static final long serialVersionUID = -4809738261572712442L;

    public String data;

}
