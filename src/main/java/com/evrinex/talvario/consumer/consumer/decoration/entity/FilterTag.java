/*
 * Serializable group of tags: a mark and tag name over a list of TagListBean entries, each with an
 * id, a name and two independent selection flags that start false.
 */
package com.evrinex.talvario.consumer.consumer.decoration.entity;

import java.io.Serializable;
import java.util.List;


public class FilterTag implements Serializable{


    public String mark;
    public String tagName;
    public List<TagListBean> tagList;

    public static class TagListBean implements Serializable{

        public String tagId;
        public String tagName;
        public boolean selectedStatus;
        public boolean currentSelectedStatus;
    }
}
