/*
 * Plain data holder for one province, with the same three fields as DistrictModel.
 */
package com.evrinex.talvario.shared.components.common.tools.wheel.model;

public class ProvinceModel {
    public String ID;
    public String NAME;
    public String CODE;
}
