/*
 * Holds one page of list results: count, limit and offset beside a data list of cases. Each case
 * has string fields and a feature list that the adapter turns into tags.
 */
package com.talvario.malllib.fittingroom.list;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;

import java.util.List;

public class Prototype extends BaseBean {

    public int count;
    public int limit;
    public int offset;
    /**
     * When this list is null, the presenter shows the empty state instead of loading the list.
     */
    public List<DataBean> data;

    public static class DataBean {

        public String brandId;
        public String caseType;
        public String pvNum;
        public String defaultImg;
        public String designerName;
        public String caseName;
        public String caseId;
        public String designerAvatar;
        public String caseDescription;
        public String caseVersion;
        public List<String> feature;
    }
}
