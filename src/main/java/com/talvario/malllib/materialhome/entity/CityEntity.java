package com.talvario.malllib.materialhome.entity;

import java.io.Serializable;

/**
 * A city the mall can be switched to: its name, city code and region code (BaseApplication.region).
 */
public class CityEntity implements Serializable {

    private String cityName;
    private String cityCode;
    private String region;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
