package com.evrinex.talvario.consumer.consumer.personal.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the designers the member follows (follow/list): the total count and the designers.
 */
public class AttentionEntity implements Serializable {
    private int count;
    private List<DesignerListBean> designerList;

    public int getCount() {
        return count;
    }

    public List<DesignerListBean> getDesignerList() {
        return designerList;
    }

    /**
     * A followed designer: member id, nickname, avatar and real-name state (2 = verified).
     */
    public static class DesignerListBean implements Serializable {
        private String memberId;
        private String nickName;
        private String avatar;
        private int isRealName;

        public String getMemberId() {
            return memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIsRealName() {
            return isRealName;
        }
    }
}
