/*
 * Pair of URLs for a scene model and its texture image, nested in Product and ChildSKU.
 */
package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;

/**
 * @使用场景 : 模型实体bean
 * @结果 :
 */

public class Model implements Serializable {
    private static final long serialVersionUID = -6583500718945097192L;
    /**
     * 场景url
     */
    public String modelUrl;

    /**
     * 纹理图片url
     */
    public String skinUrl;
}
