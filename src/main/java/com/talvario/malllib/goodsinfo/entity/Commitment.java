/*
 * Immutable pair of a resource id and its text for one service-and-guarantee line; both fields are
 * final and set only by the constructor.
 */
package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;

/**
 * @使用场景 : 服务和保障bean
 * @结果 :
 */

public class Commitment implements Serializable {
    private static final long serialVersionUID = 5125157413232195308L;

    public final int resId;
    public final String commitmentStr;

    public Commitment(int resId, String commitmentStr) {
        this.resId = resId;
        this.commitmentStr = commitmentStr;
    }
}
