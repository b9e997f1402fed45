package com.evrinex.talvario.shared.components.common.entity;

/**
 * EventBus message from an H5 page: open the reservation for package pkgId.
 */
public class ToBespokeEntity {

    private int status;
    private String pkgId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }
}
