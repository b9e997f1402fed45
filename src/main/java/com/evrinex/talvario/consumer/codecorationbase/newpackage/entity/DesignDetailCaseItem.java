/*
 * Carries one case entry as a Serializable value: its asset id, main image URL, name and a string
 * flag. The JSON key "is_new" is bound to isNew through SerializedName; the other fields match
 * their keys by name.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DesignDetailCaseItem implements Serializable {

    /**
     * A fixed stream identifier keeps earlier serialized instances readable after the class
     * changes.
     */
    private static final long serialVersionUID = -1080313175873499800L;

    public String design_asset_id;

    public String main_image_url;

    public String design_name;

    @SerializedName("is_new")
    public String isNew;

    public DesignDetailCaseItem(final String designAssetId, final String mainImageUrl, final String designName) {
        this.design_asset_id = designAssetId;
        this.main_image_url = mainImageUrl;
        this.design_name = designName;
    }

    /**
     * The empty constructor lets reflection-based mappers such as Gson create an instance before
     * filling its fields.
     */
    public DesignDetailCaseItem() {

    }
}
