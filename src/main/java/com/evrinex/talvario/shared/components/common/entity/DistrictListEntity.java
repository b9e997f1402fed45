/*
 * Wraps a DistrictEntity results list with a count that nothing here keeps equal to the list size.
 */
package com.evrinex.talvario.shared.components.common.entity;

import java.util.List;

/**
 * 省市列表数据
 */
public class DistrictListEntity {

    public List<DistrictEntity> results;
    public int count;
}
