/*
 * Serializable holders for the designers of a work-room list, nested three levels deep: each list
 * entry gives a nick name and a designer, and the designer carries a cover bean holding the
 * picture's public URL.
 */
package com.evrinex.talvario.consumer.codecorationbase.studio.entity;

import java.io.Serializable;

/**
 * 作品间: the designers of a work-room list, each with its nick name and the designer's cover picture.
 */
public class WorkRoomListBeen implements Serializable {

    /**
     * One designer entry; getDesigner returns null when no designer object was set.
     */
    public static class DesignerListBean implements Serializable {
        private String nick_name;
        private DesignerBean designer;

        public String getNick_name() {
            return nick_name;
        }

        public DesignerBean getDesigner() {
            return designer;
        }

        public static class DesignerBean implements Serializable {
            private DesignerProfileCoverAppBean designerProfileCoverAppBean;

            public DesignerProfileCoverAppBean getDesignerProfileCoverAppBean() {
                return designerProfileCoverAppBean;
            }

            /**
             * Innermost level; public_url is the only field shown and the cover picture's address.
             */
            public static class DesignerProfileCoverAppBean implements Serializable {
                private String public_url;

                public String getPublic_url() {
                    return public_url;
                }
            }
        }
    }
}
