/*
 * Serializable holder for the designer's withdrawal rows; each nested entity is one withdrawal as
 * the record list shows it.
 */
package com.evrinex.talvario.consumer.designer.personal.entity;

import java.io.Serializable;

/**
 * The designer's withdrawals; WithdrawalRecordAdapter shows one TranslogListEntity per row.
 */
public class WithdrawRecordBean implements Serializable {

    /**
     * Read-only, because there are no setters and the values come from whatever fills the fields
     * directly. status keeps the codes listed on it, and 0 is also its default when nothing sets
     * it.
     */
    public static class TranslogListEntity implements Serializable {
        private double amount;
        /** 0 in progress, 1 done, 2 failed, -1 not handled yet. */
        private int status;
        private String bank_name;
        private long transLog_id;
        private String date;
        private String remark;

        public double getAmount() {
            return amount;
        }

        public int getStatus() {
            return status;
        }

        public String getBank_name() {
            return bank_name;
        }

        public long getTransLog_id() {
            return transLog_id;
        }

        public String getDate() {
            return date;
        }

        public String getRemark() {
            return remark;
        }
    }
}
