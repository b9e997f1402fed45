/*
 * Holds the fitting-room home answer as read-only data: a banner list and, per space type, a group
 * of cases that each carry an id, an image address and a brand id. The two list getters treat null
 * differently.
 */
package com.talvario.malllib.fittingroom.home;

import com.evrinex.talvario.shared.components.common.entity.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * The fitting-room home page: its banners and one group of sample cases per space type.
 */
public class FittingRoomHomeBean {

    private List<Banner> banner = new ArrayList<>();
    private List<SampleListBean> sampleList;

    /**
     * A null field yields a new empty list on each call. It is not stored, so adding to it changes
     * nothing held here.
     */
    public List<Banner> getBanner() {
        return banner == null ? new ArrayList<Banner>() : banner;
    }

    /**
     * Unlike getBanner, this returns the field as held, so it is null when no list was set.
     */
    public List<SampleListBean> getSampleList() {
        return sampleList;
    }

    public static class SampleListBean {
        private String spaceType;
        private List<CaseListBean> caseList = new ArrayList<>();

        public String getSpaceType() {
            return spaceType;
        }

        public List<CaseListBean> getCaseList() {
            return caseList == null ? new ArrayList<CaseListBean>() : caseList;
        }

        public static class CaseListBean {
            private String caseId;
            private String caseImgUrl;
            private String brandId;

            public String getCaseId() {
                return caseId;
            }

            public String getCaseImgUrl() {
                return caseImgUrl;
            }

            public String getBrandId() {
                return brandId;
            }
        }
    }
}
