package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;

/**
 * @使用场景 : 色彩节点信息
 * @结果 :
 */

public class CaseStyleBean implements Serializable {

    /**
     * name : 灰色
     * type : 3
     */

    public String name;
    /**
     * A missing type is left at 0, the int default.
     */
    public int type;
}
