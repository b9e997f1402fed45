/*
 * Plain holder that Gson fills from the counts in the answer; nothing in code writes these fields.
 * A count missing from the answer stays 0, and getCountOfTypes returns null when the whole
 * countOfTypes object is missing, so callers must check it before reading any count.
 */
package com.valrinor.talvario.message.model;

/**
 * The notification counts polled for the toast popup (read with Gson), by type.
 */
public class NotifyData {

    private CountOfTypesBean countOfTypes;

    public CountOfTypesBean getCountOfTypes() {
        return countOfTypes;
    }

    public static class CountOfTypesBean {
        private long all;
        private long follow;
        private long like;
        private long comment;
        private long feature;
        private long other;

        public long getAll() {
            return all;
        }

        public long getFollow() {
            return follow;
        }

        public long getLike() {
            return like;
        }

        public long getComment() {
            return comment;
        }

        public long getFeature() {
            return feature;
        }

        public long getOther() {
            return other;
        }
    }
}
