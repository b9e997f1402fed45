/*
 * Serializable bag of string fields that a Banner nests as extend_dic. Every field is public, so
 * the getter and setter pairs that exist for some fields are pass-throughs that neither copy nor
 * validate, and fields without accessors work the same way through direct access. Prices stay
 * strings, so any numeric use must parse them first. proTag is held by reference: setProTag keeps
 * the caller's list and getProTag returns that same list, so a change made through either side
 * shows in both.
 */
package com.evrinex.talvario.shared.components.common.entity;

import java.io.Serializable;
import java.util.List;

public class Extend_dic implements Serializable{

    public String title;//表头
    public String resourceId;
    public String url;
    public String designerid;
    public String goodid;
    public String name;
    /**
     * Kept as a string rather than a number, so the value is stored exactly as received and
     * arithmetic needs parsing first.
     */
    public String price;
    public String image;
    /**
     * Null until set; no empty default list is created, so code iterating it must check for null.
     */
    public List<String> proTag;            //商品自定义标签


    public List<String> getProTag() {
        return proTag;
    }

    public void setProTag(List<String> proTag) {
        this.proTag = proTag;
    }

    public String categoryid;
    public String catalogid;
    public String activityid;
    public String author_avatar;
    public String author_name;
    public String design_id;
    public String is_new;
    public String status;
    public String flashid; //活动id
    /**
     * Original price beside price; nothing here compares the two or derives one from the other.
     */
    public String priceOriginal; //原价
    public String discountTag; //限时抢
    public String offTag; //off
    public String case_id;
    public String case_type;
    public String pkgId;
    public String designerAvatar;
    public String esportTag;

    /**
     * Defaults to null like the other fields; no fallback logo is supplied here.
     */
    public String  actLogo;

    public String getActLogo() {
        return actLogo;
    }

    public void setActLogo(String actLogo) {
        this.actLogo = actLogo;
    }

    public String getPriceOriginal() {
        return priceOriginal;
    }

    public void setPriceOriginal(String priceOriginal) {
        this.priceOriginal = priceOriginal;
    }


    public String getDiscountTag() {
        return discountTag;
    }

    public void setDiscountTag(String discountTag) {
        this.discountTag = discountTag;
    }

    public String getOffTag() {
        return offTag;
    }

    public void setOffTag(String offTag) {
        this.offTag = offTag;
    }

    public String getFlashid() {
        return flashid;
    }

    public void setFlashid(String flashid) {
        this.flashid = flashid;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatalogid() {
        return catalogid;
    }

    public void setCatalogid(String catalogid) {
        this.catalogid = catalogid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDesignerid(String designerid) {
        this.designerid = designerid;
    }

    public String getDesignerid() {
        return designerid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getGoodid() {
        return goodid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
