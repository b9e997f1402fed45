package com.evrinex.talvario.consumer.common.decorationlibrarys.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The rooms of a case (room list): each with its id, name and picture.
 */
public class CaseLibraryDetailRoomTypeBean implements Serializable {
    private List<RoomBean> rooms;

    public List<RoomBean> getRooms() {
        return rooms;
    }

    public static class RoomBean implements Serializable {
        private String id;
        private String name;
        private String image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
