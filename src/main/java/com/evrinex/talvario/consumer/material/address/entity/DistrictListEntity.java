/*
 * Districts response: results holds the regions, and count is how many rows save reads.
 */
package com.evrinex.talvario.consumer.material.address.entity;

import java.util.List;

public class DistrictListEntity {
    public int count;
    public List<DistrictEntity> results;
}
