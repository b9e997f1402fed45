/*
 * Maps an integer audit status code to a display label and a text color. Only codes 10, 30 and 50
 * have their own entries; any other code gives an empty label and the default color.
 */
package com.evrinex.talvario.consumer.utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

public class AuditStatusUtils {

    public static String getAuditStatusText(int value) {
        // The switch has no default, so an unknown code such as 20 returns this empty string, not
        // null.
        String text = "";
        switch (value) {
            case 10:
                text = "审核中";
                break;
            case 30:
                text = "已完成";
                break;
            case 50:
                text = "已驳回";
                break;
        }
        return text;
    }


    /**
     * Starts from the default color so that codes other than 10, 30 and 50 keep it;
     * UIUtils.getColor turns each color resource id into a color int.
     */
    public static int getAuditStatusColor(int value) {
        // 默认颜色
        int color = UIUtils.getColor(R.color.c_2d2d34);
        switch (value) {
            case 10:
                color = UIUtils.getColor(R.color.c_ff9a02);
                break;
            case 30:
                color = UIUtils.getColor(R.color.c_8ac441);
                break;
            case 50:
                color = UIUtils.getColor(R.color.c_c7d1d6);
                break;
            default:
                break;
        }
        return color;
    }

}
