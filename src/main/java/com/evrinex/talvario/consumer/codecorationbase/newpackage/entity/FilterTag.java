package com.evrinex.talvario.consumer.codecorationbase.newpackage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One filter group with its selectable tags. Because it is Serializable, the nested TagListBean
 * must stay Serializable too.
 */
public class FilterTag implements Serializable {

    /**
     * tagName : 风格
     * mark : type
     */

        public String tagName;
        public String mark;
        public List<TagListBean> tagList;

        public static class TagListBean  implements Serializable {

            /**
             * tagName : 欧式
             * tagId : 30000004
             */
            public String tagName;
            public String tagId;
            /**
             * Two separate flags per tag. Nothing in this class sets or reads them.
             */
            public boolean selectedStatus;//select state
            public boolean currentSelectedStatus;//select state of current row

        }
}
