package com.evrinex.talvario.consumer.common.decorationlibrarys.entity;

import java.io.Serializable;

/**
 * Answer of the like-state and like-count queries: status.code 0 means success; data carries
 * whether the user likes the source and how many likes it has.
 */
public class LikeStateRespomse implements Serializable {
    private StatusBean status;
    private DataBean data;

    public StatusBean getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class StatusBean implements Serializable {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class DataBean implements Serializable {
        private boolean liked;
        private int count;

        public boolean isLiked() {
            return liked;
        }

        public int getCount() {
            return count;
        }
    }
}
