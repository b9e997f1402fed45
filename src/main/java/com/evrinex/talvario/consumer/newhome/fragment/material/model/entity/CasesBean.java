/*
 * Gson model of one case in the 3D case search. It has getters only, so each value comes from
 * parsing.
 */
package com.evrinex.talvario.consumer.newhome.fragment.material.model.entity;

import java.io.Serializable;

/**
 * One case of the 3D case search shown on the material tab.
 */
public class CasesBean implements Serializable {
    /**
     * The field names are the JSON keys. String fields stay null when absent.
     */
    private String assetId;
    private String designCover;
    private String designName;
    private String style;
    private String roomType;
    private String livingRoom;
    private String bathRoom;
    /**
     * area and the room counts are kept as text, not numbers.
     */
    private String area;
    /**
     * The two counts are ints, so a missing key reads as 0.
     */
    private int favoriteCount;
    private int commentCount;

    public String getAssetId() {
        return assetId;
    }

    public String getDesignCover() {
        return designCover;
    }

    public String getDesignName() {
        return designName;
    }

    public String getStyle() {
        return style;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getLivingRoom() {
        return livingRoom;
    }

    public String getBathRoom() {
        return bathRoom;
    }

    public String getArea() {
        return area;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
