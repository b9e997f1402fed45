/*
 * Serializable result of the designer search. It holds the server total and one page of designer
 * rows, each with an id, a nick name, an avatar, a follow count, and the designer's info and
 * real-name beans. It is read-only: only getters are declared.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.entity;

import com.evrinex.talvario.shared.components.common.entity.DesignerInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of designers/search: count is the server total, designer_list the rows of this page.
 * Field names double as Gson keys.
 */
public class SeekDesignerBean implements Serializable {

    /**
     * Total over all pages, so paging can compare it with the rows loaded so far.
     */
    private int count;
    /**
     * There is no default list, so getDesigner_list returns null when the key is absent.
     */
    private List<DesignerListEntity> designer_list;

    public int getCount() {
        return count;
    }

    public List<DesignerListEntity> getDesigner_list() {
        return designer_list;
    }

    public static class DesignerListEntity implements Serializable {
        private String jmember_id;
        private String nick_name;
        private String avatar;
        /**
         * The follow count is kept as text, not as a number.
         */
        private String follows;
        private DesignerInfoBean designer;
        /**
         * May be null; RealNameBean's audit_status tells whether the designer is verified.
         */
        private RealNameBean real_name;

        public String getJmember_id() {
            return jmember_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getFollows() {
            return follows;
        }

        public DesignerInfoBean getDesigner() {
            return designer;
        }

        public RealNameBean getReal_name() {
            return real_name;
        }
    }
}
