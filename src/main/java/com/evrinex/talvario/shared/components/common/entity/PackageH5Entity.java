package com.evrinex.talvario.shared.components.common.entity;

/**
 * EventBus message from an H5 page: create a package (备书) for the consumer the page names.
 */
public class PackageH5Entity {

    private H5Entity h5Entity;
    private int status;

    public void setH5Entity(H5Entity h5Entity) {
        this.h5Entity = h5Entity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
