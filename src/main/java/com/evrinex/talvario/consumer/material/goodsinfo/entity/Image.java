/*
 * One product image entry with its URL, usage, description and order, filled from JSON.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import java.io.Serializable;

public class Image implements Serializable {

    /**
     * 图片url
     */
    public String imageUrl;
    /**
     * 图片类型
     */
    public String usage;
    /**
     * 图片说明
     */
    public String description;
    /**
     * 图片顺序
     */
    public String sequence;


    /**
     * Not printed by toString, and it stays false unless the JSON or other code sets it.
     */
    public boolean isWebView = false;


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
