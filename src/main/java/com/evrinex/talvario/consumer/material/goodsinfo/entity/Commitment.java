/*
 * An immutable pair of an int id and its text, built through the constructor in code rather than
 * by JSON parsing.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import java.io.Serializable;

public class Commitment implements Serializable {


    public final int resId;
    public final String commitmentStr;

    public Commitment(int resId, String commitmentStr) {
        this.resId = resId;
        this.commitmentStr = commitmentStr;
    }

    private static final long serialVersionUID = 5125157413232195308L;
}
