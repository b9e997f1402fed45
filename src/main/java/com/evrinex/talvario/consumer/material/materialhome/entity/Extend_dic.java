/*
 * Serializable set of optional string attributes that Banner and ElementList hold as their
 * extend_dic, covering a link, identifiers, an image, naming, prices and tag text. Every field is
 * public and also has a plain getter and setter, so direct access and the accessors read and write
 * the same state. No field is checked or defaulted, so each one stays null until it is set.
 */
package com.evrinex.talvario.consumer.material.materialhome.entity;

import java.io.Serializable;

public class Extend_dic implements Serializable {

    /**
     * The url is only stored; nothing here checks its format or opens it.
     */
    public String url;
    public String designerid;
    public String goodid;
    public String image;
    public String resourceId;
    /**
     * Prices are kept as strings exactly as they were set, so code doing arithmetic on price or
     * priceOriginal must parse them itself and handle null or non-numeric text.
     */
    public String price;
    public String name;
    public String title;
    public String catalogid;
    public String categoryid;
    public String activityid;
    public String flashid;
    /**
     * offTag and discountTag are stored as given and have no link to the price fields; nothing
     * here derives a tag from a price or a price from a tag.
     */
    public String offTag;
    public String discountTag;
    public String priceOriginal;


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
