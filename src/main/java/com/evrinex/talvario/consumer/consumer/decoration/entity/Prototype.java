/*
 * Result holder built on BaseBean: three int counters, limit, offset and count, and a list of
 * DataBean case entries. Each entry has ids, names, designer display data, a string pvNum and a
 * list of feature strings, with a deprecated sample-room list kept alongside.
 */
package com.evrinex.talvario.consumer.consumer.decoration.entity;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;
import com.talvario.malllib.goodsinfo.entity.SampleRoomResponesBean;

import java.util.List;

public class Prototype extends BaseBean {

    private static final long serialVersionUID = -8847381991679626625L;



    /**
     * These are primitives, so a missing value reads as 0, not null.
     */
    public int limit;
    public int offset;

    public int count;

    @Deprecated
    public List<SampleRoomResponesBean> sampleRoomResponesBean;

    public List<DataBean> data;

    public static class DataBean {

        public String caseId;
        public String caseName;
        public String caseType;
        public String caseVersion;
        public String designerAvatar;
        public String pvNum;
        public String caseDescription;

        public String designerName;
        public String defaultImg;

        public List<String> feature;
    }
}
