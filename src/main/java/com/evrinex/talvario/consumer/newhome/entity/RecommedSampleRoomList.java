package com.evrinex.talvario.consumer.newhome.entity;


import java.io.Serializable;
import java.util.List;

/**
 * Recommended sample rooms block of the consumer home: tag words and the rooms.
 */
public class RecommedSampleRoomList implements Serializable {

    private List<String> tag;
    private List<RecommedSampleRoom> list;

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<RecommedSampleRoom> getList() {
        return list;
    }

    public void setList(List<RecommedSampleRoom> list) {
        this.list = list;
    }
}
