package com.evrinex.talvario.shared.components.common.entity;

import java.io.Serializable;

/**
 * The designer block of a member: case count, styles, price range and real-name flag (2 =
 * verified). Field names double as Gson keys.
 */
public class DesignerInfoBean implements Serializable {
    private int case_count;
    private String style_names;
    private String design_price_min;
    private String design_price_max;
    private int is_real_name;

    public int getCase_count() {
        return case_count;
    }

    public void setCase_count(int case_count) {
        this.case_count = case_count;
    }

    public String getStyle_names() {
        return style_names;
    }

    public void setStyle_names(String style_names) {
        this.style_names = style_names;
    }

    public String getDesign_price_min() {
        return design_price_min;
    }

    public void setDesign_price_min(String design_price_min) {
        this.design_price_min = design_price_min;
    }

    public String getDesign_price_max() {
        return design_price_max;
    }

    public void setDesign_price_max(String design_price_max) {
        this.design_price_max = design_price_max;
    }

    public int getIs_real_name() {
        return is_real_name;
    }

    public void setIs_real_name(int is_real_name) {
        this.is_real_name = is_real_name;
    }
}
