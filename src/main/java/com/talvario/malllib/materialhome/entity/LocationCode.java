package com.talvario.malllib.materialhome.entity;

/**
 * EventBus message about the location permission: 1 when it was denied, 2 when it was granted.
 */
public class LocationCode {

    private int locationCode;

    public LocationCode(int locationCode) {
        this.locationCode = locationCode;
    }

    public int getLocationCode() {
        return locationCode;
    }
}
