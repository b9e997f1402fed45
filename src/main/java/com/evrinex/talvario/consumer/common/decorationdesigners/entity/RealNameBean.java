package com.evrinex.talvario.consumer.common.decorationdesigners.entity;

import java.io.Serializable;

/**
 * Real-name check of a designer; audit_status "2" means verified.
 */
public class RealNameBean implements Serializable {
    private String audit_status;

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }
}
