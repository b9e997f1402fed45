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

    public String getStyle_names() {
        return style_names;
    }

    public String getDesign_price_min() {
        return design_price_min;
    }

    public String getDesign_price_max() {
        return design_price_max;
    }

    public int getIs_real_name() {
        return is_real_name;
    }
}
