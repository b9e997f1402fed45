/*
 * Plain data holder for one city row; every field is a public String.
 */
package com.evrinex.talvario.shared.components.common.tools.wheel.model;

public class CityModel {
    public String ID;
    public String NAME;
    public String PROVINCE_CODE;
    public String CODE;
    public String REGION_NAME;
}
