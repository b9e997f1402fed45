/*
 * One image entry of a product or SKU. The response fills the first four fields. isWebView starts
 * false and changes only when code sets it.
 */
package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;

/**
 * @使用场景 : 商品图片列表
 * @结果 :
 */

public class Image implements Serializable {

    /**
     * imageUrl : https://images.example/admin/sample_image.JPEG
     * usage : DESCRIPTIVE
     * description : 示例商品描述
     * sequence : 1.1
     */

    public String imageUrl;
    public String usage;
    public String description;
    public String sequence;
    /**
     * Not part of the sample response and left out of toString.
     */
    public boolean isWebView=false;

    @Override
    public String toString() {
        return "Image{" +
                "imageUrl='" + imageUrl + '\'' +
                ", usage='" + usage + '\'' +
                ", description='" + description + '\'' +
                ", sequence='" + sequence + '\'' +
                '}';
    }
}
