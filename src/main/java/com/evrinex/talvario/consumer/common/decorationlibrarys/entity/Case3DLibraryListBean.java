/*
 * Holds one page of 3D case search results as Gson decodes them. The outer bean carries only the
 * list of cases. Each CasesBean carries its display strings and a list of DesignFileBean entries,
 * and each entry holds one link. Nothing here converts or checks values, so counts and areas stay
 * the raw strings the server sent, and a key missing from the JSON leaves its field null.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of 3D case search results as HomeCase3DSearchAdapter shows them; field names double as Gson keys.
 */
public class Case3DLibraryListBean implements Serializable {

    private List<CasesBean> cases;

    public List<CasesBean> getCases() {
        return cases;
    }

    public static class CasesBean implements Serializable {

        /**
         * Kept as a string, so a caller that needs a number must parse it and handle null or
         * non-numeric text itself.
         */
        private String favorite_count;
        /**
         * Null when the JSON has no design_file key, so check it before reading any link.
         */
        private List<DesignFileBean> design_file;
        private String original_avatar;
        private String conception;
        private String room_area;
        private String room_type;
        private String project_style;

        public String getFavorite_count() {
            return favorite_count;
        }

        public List<DesignFileBean> getDesign_file() {
            return design_file;
        }

        public String getOriginal_avatar() {
            return original_avatar;
        }

        public String getConception() {
            return conception;
        }

        public String getRoom_area() {
            return room_area;
        }

        public String getRoom_type() {
            return room_type;
        }

        public String getProject_style() {
            return project_style;
        }

        public static class DesignFileBean implements Serializable {

            private String link;

            public String getLink() {
                return link;
            }
        }
    }
}
