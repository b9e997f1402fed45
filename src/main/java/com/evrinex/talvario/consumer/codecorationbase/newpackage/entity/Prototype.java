/*
 * Response shape for a paged list of designer model-room cases: offset, limit and count describe
 * the page, and data holds one DataBean per case with designer, case and image fields.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.entity;

import com.evrinex.talvario.consumer.material.base.BaseBean;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.SampleRoomResponesBean;

import java.util.List;

/**
 * Description: 设计师样板间实体
 */


public class Prototype extends BaseBean {

    public int limit;
    /**
     * Fields are public and unchecked; data may be null or empty.
     */
    public List<DataBean> data;
    public int count;
    public int offset;
    @Deprecated
    public List<SampleRoomResponesBean> sampleRoomResponesBean;


    public static class DataBean {

        public String designerName;
        public String caseId;
        public String caseName;
        public String caseDescription;
        public String caseType;
        public String caseVersion;
        public String pvNum;
        public String defaultImg;
        public String designerAvatar;
        public List<String> feature;
    }

}
