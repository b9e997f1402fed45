/*
 * Serializable holder for the designer's transaction rows; the nested entity carries the read-only
 * fields of one row.
 */
package com.evrinex.talvario.consumer.designer.personal.entity;

import java.io.Serializable;

/**
 * The designer's account transactions; TransactionRecordAdapter shows one DesignerTransListEntity per row.
 */
public class TransactionRecordBean implements Serializable {

    /**
     * There are no setters or constructor, so the fields are filled only from outside this code
     * and are read through the getters. adjustment is a double, so amounts keep any fraction they
     * arrive with.
     */
    public static class DesignerTransListEntity implements Serializable {
        private String name;
        private long order_line_id;
        private String title;
        private long create_date;
        private double adjustment;
        private String type;

        public String getName() {
            return name;
        }

        public long getOrder_line_id() {
            return order_line_id;
        }

        public String getTitle() {
            return title;
        }

        public long getCreate_date() {
            return create_date;
        }

        public double getAdjustment() {
            return adjustment;
        }

        public String getType() {
            return type;
        }
    }
}
