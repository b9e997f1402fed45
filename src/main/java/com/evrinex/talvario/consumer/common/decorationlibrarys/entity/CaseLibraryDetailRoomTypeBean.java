package com.evrinex.talvario.consumer.common.decorationlibrarys.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The rooms of a case (room list): each with its id, name and picture.
 */
public class CaseLibraryDetailRoomTypeBean implements Serializable {
    private List<RoomBean> rooms;

    public static class RoomBean implements Serializable {
        private String id;
        private String name;
        private String image;
    }
}
