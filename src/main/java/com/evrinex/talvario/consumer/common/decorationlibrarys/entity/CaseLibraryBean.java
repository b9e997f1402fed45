package com.evrinex.talvario.consumer.common.decorationlibrarys.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the 2D or 3D case search (cases/2d|3d/bySearchTerm): count is the server total,
 * cases the items of this page. Field names double as Gson keys.
 */
public class CaseLibraryBean implements Serializable {

    private int count;
    private List<CasesBean> cases;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CasesBean> getCases() {
        return cases;
    }

    public void setCases(List<CasesBean> cases) {
        this.cases = cases;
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
        private String imageWidth;
        private String imageHeight;
        /**
         * "1" marks a new-version case, which opens CaseLibraryDetailActivity.
         */
        private String isNew;
        private int favoriteCount;

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getDesignName() {
            return designName;
        }

        public void setDesignName(String designName) {
            this.designName = designName;
        }

        public String getDesignCover() {
            return designCover;
        }

        public void setDesignCover(String designCover) {
            this.designCover = designCover;
        }

        public String getDesignerId() {
            return designerId;
        }

        public void setDesignerId(String designerId) {
            this.designerId = designerId;
        }

        public String getDesignerName() {
            return designerName;
        }

        public void setDesignerName(String designerName) {
            this.designerName = designerName;
        }

        public String getDesignerAvatar() {
            return designerAvatar;
        }

        public void setDesignerAvatar(String designerAvatar) {
            this.designerAvatar = designerAvatar;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getRoomType() {
            return roomType;
        }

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

        public void setArea(String area) {
            this.area = area;
        }

        public String getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(String imageWidth) {
            this.imageWidth = imageWidth;
        }

        public String getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(String imageHeight) {
            this.imageHeight = imageHeight;
        }

        public String isIsNew() {
            return isNew;
        }

        public void setIsNew(String isNew) {
            this.isNew = isNew;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public void setFavoriteCount(int favoriteCount) {
            this.favoriteCount = favoriteCount;
        }
    }
}
