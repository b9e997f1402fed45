package com.evrinex.talvario.shared.components.common.entity.microbean;

import java.io.Serializable;

/**
 * The house of a construction project: its room type code and how many halls and bathrooms it has.
 */
public class Building implements Serializable {

    private int roomType;
    private int halls;
    private int bathrooms;

    public int getRoomType() {
        return roomType;
    }

    public int getHalls() {
        return halls;
    }

    public int getBathrooms() {
        return bathrooms;
    }
}
