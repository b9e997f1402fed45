/*
 * Models one page of the 2D or 3D case search as Gson decodes it. The int count is the total for
 * the whole search, and cases holds only this page, so count can exceed cases.size(). For example,
 * count 45 with 20 cases means 25 more lie on later pages. Each CasesBean is read-only except for
 * room type and the bedroom, living-room and bathroom counts, whose setters let a caller replace
 * the decoded values. Number-like fields such as area and image size arrive as strings and are
 * handed out unparsed.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the 2D or 3D case search (cases/2d|3d/bySearchTerm): count is the server total,
 * cases the items of this page. Field names double as Gson keys.
 */
public class CaseLibraryBean implements Serializable {

    /**
     * A primitive, so a response without "count" leaves it at 0 rather than null.
     */
    private int count;
    /**
     * Null when the JSON has no "cases" key, so check it before iterating.
     */
    private List<CasesBean> cases;

    public int getCount() {
        return count;
    }

    public List<CasesBean> getCases() {
        return cases;
    }

    public static class CasesBean implements Serializable {
        private String assetId;
        private String designName;
        private String designCover;
        private String designerId;
        private String designerName;
        private String designerAvatar;
        private String style;
        private String roomType;
        private String bedRoom;
        private String livingRoom;
        private String bathRoom;
        private String area;
        /**
         * Width and height are strings, so a caller that sizes a cover from their ratio must parse
         * both and guard against null or a zero height.
         */
        private String imageWidth;
        private String imageHeight;
        /**
         * "1" marks a new-version case, which opens CaseLibraryDetailActivity.
         */
        private String isNew;
        /**
         * An int, unlike the string favourite count of Case3DLibraryListBean, so it reads 0 when
         * the key is absent.
         */
        private int favoriteCount;

        public String getAssetId() {
            return assetId;
        }

        public String getDesignName() {
            return designName;
        }

        public String getDesignCover() {
            return designCover;
        }

        public String getDesignerId() {
            return designerId;
        }

        public String getDesignerName() {
            return designerName;
        }

        public String getDesignerAvatar() {
            return designerAvatar;
        }

        public String getStyle() {
            return style;
        }

        public String getRoomType() {
            return roomType;
        }

        /**
         * Only room type and the three room counts have setters, so they are the only fields a
         * caller can overwrite after decoding.
         */
        public void setRoomType(String roomType) {
            this.roomType = roomType;
        }

        public String getBedRoom() {
            return bedRoom;
        }

        public void setBedRoom(String bedRoom) {
            this.bedRoom = bedRoom;
        }

        public String getLivingRoom() {
            return livingRoom;
        }

        public void setLivingRoom(String livingRoom) {
            this.livingRoom = livingRoom;
        }

        public String getBathRoom() {
            return bathRoom;
        }

        public void setBathRoom(String bathRoom) {
            this.bathRoom = bathRoom;
        }

        public String getArea() {
            return area;
        }

        public String getImageWidth() {
            return imageWidth;
        }

        public String getImageHeight() {
            return imageHeight;
        }

        /**
         * Returns the raw string, not a boolean, despite the is-prefix. Test it with
         * "1".equals(...), which gives false when the value is null.
         */
        public String isIsNew() {
            return isNew;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }
    }
}
