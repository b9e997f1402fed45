package com.evrinex.talvario.consumer.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a designer's own 2D cases (ConsumerNetworkManager.getDesignerCaseList): count is the
 * server total, data the items of this page. Field names double as Gson keys.
 */
public class MyDesignerCase2dBean implements Serializable {

    private int count;
    private List<DataBeanX> data;

    public int getCount() {
        return count;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {

        private String assetId;
        private String thumbnailMainPath;
        private String title;
        private String roomArea;

        public String getAssetId() {
            return assetId;
        }

        public String getThumbnailMainPath() {
            return thumbnailMainPath;
        }

        public String getTitle() {
            return title;
        }

        public String getRoomArea() {
            return roomArea;
        }
    }
}
