/*
 * Maps a construction refund's refundStatus code to the label and the text colour a refund row
 * shows. Both methods switch on the same three codes, so a code added to one needs adding to the
 * other.
 */
package com.evrinex.talvario.consumer.utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

/**
 * Text and colour of a construction refund's refundStatus, the codes AuditStatusUtils knows:
 * 10 under review, 30 refunded, 50 rejected.
 */
public class RefundStatusUtil {

    /**
     * An unknown code gives an empty label, never null, so callers can set it directly.
     */
    public static String getStatusText(int status) {
        switch (status) {
            case 10:
                return "退款中";
            case 30:
                return "退款成功";
            case 50:
                return "已驳回";
            default:
                return "";
        }
    }

    /**
     * An unknown code falls back to the c_2d2d34 colour instead of a status colour.
     */
    public static int getStatusTextColor(int status) {
        switch (status) {
            case 10:
                return UIUtils.getColor(R.color.c_ff9a02);
            case 30:
                return UIUtils.getColor(R.color.c_8ac441);
            case 50:
                return UIUtils.getColor(R.color.c_c7d1d6);
            default:
                return UIUtils.getColor(R.color.c_2d2d34);
        }
    }
}
