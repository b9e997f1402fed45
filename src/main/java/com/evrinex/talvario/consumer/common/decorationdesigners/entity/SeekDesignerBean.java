package com.evrinex.talvario.consumer.common.decorationdesigners.entity;

import com.evrinex.talvario.shared.components.common.entity.DesignerInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of designers/search: count is the server total, designer_list the rows of this page.
 * Field names double as Gson keys.
 */
public class SeekDesignerBean implements Serializable {

    private int count;
    private List<DesignerListEntity> designer_list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DesignerListEntity> getDesigner_list() {
        return designer_list;
    }

    public void setDesigner_list(List<DesignerListEntity> designer_list) {
        this.designer_list = designer_list;
    }

    public static class DesignerListEntity implements Serializable {
        private String jmember_id;
        private String nick_name;
        private String avatar;
        private String follows;
        private DesignerInfoBean designer;
        private RealNameBean real_name;

        public String getJmember_id() {
            return jmember_id;
        }

        public void setJmember_id(String jmember_id) {
            this.jmember_id = jmember_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getFollows() {
            return follows;
        }

        public void setFollows(String follows) {
            this.follows = follows;
        }

        public DesignerInfoBean getDesigner() {
            return designer;
        }

        public void setDesigner(DesignerInfoBean designer) {
            this.designer = designer;
        }

        public RealNameBean getReal_name() {
            return real_name;
        }

        public void setReal_name(RealNameBean real_name) {
            this.real_name = real_name;
        }
    }
}
