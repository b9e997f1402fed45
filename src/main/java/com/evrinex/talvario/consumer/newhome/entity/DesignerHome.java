/*
 * Gson model of the designer home feed. Unlike ConsumerHome, it also has setters, so its lists can
 * be replaced after parsing.
 */
package com.evrinex.talvario.consumer.newhome.entity;

import com.evrinex.talvario.shared.components.common.entity.Banner;

import java.io.Serializable;
import java.util.List;

/**
 * Designer home feed from espot/appIndex/2: banners and recommended cases.
 */
public class DesignerHome implements Serializable {

    /**
     * The field names are the JSON keys; an absent block stays null.
     */
    private List<Banner> banner;
    private List<Cases> cases;

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<Cases> getCases() {
        return cases;
    }

    public void setCases(List<Cases> cases) {
        this.cases = cases;
    }
}
