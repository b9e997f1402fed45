package com.evrinex.talvario.consumer.designer.personal.entity;

import java.io.Serializable;

/**
 * The bid hall's list of owners' needs; BidHallFragment holds its rows as NeedsListBean.
 */
public class BidHallEntity implements Serializable {

    public static class NeedsListBean implements Serializable {
    }
}
