/*
 * Plain data holder for one district: public ID, NAME and CODE strings.
 */
package com.evrinex.talvario.shared.components.common.tools.wheel.model;

public class DistrictModel {
    public String ID;
    public String NAME;
    public String CODE;
}
