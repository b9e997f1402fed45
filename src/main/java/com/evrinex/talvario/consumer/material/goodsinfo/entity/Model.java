/*
 * Holds the URLs of a product's model file and its material file, used by Product and ChildSKU.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import java.io.Serializable;

public class Model implements Serializable {

    /**
     * 模型文件
     */
    public String modelUrl;
    /**
     * 模型material文件
     */
    public String skinUrl;


    private static final long serialVersionUID = -6583500718945097192L;
}
