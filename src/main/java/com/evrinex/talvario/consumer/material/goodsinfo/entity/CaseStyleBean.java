/*
 * A named case style with an int type, used in SampleRoom's caseList.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import java.io.Serializable;

public class CaseStyleBean implements Serializable {
    /**
     * name : string
     * type : 0
     */

    public String name;
    public int type;
}
