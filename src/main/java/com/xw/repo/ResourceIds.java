/*
 * Holds fixed integer identifiers for three vector drawables and a six-attribute styleable set,
 * plus index constants into that set's array.
 */
package com.xw.repo;

@SuppressWarnings("ALL")
public final class ResourceIds {
    public static final class SvgDrawables {
        public static final int x_et_svg_ic_clear_24dp = 2131232231;
        public static final int x_et_svg_ic_hide_password_24dp = 2131232232;
        public static final int x_et_svg_ic_show_password_24dp = 2131232233;
    }

    public static final class EditTextAttrs {
        /**
         * Each index is a position in the XEditText array below, so x_separator at 4 reads its
         * fifth entry; reordering the array changes what every index selects.
         */
        public static final int XEditText_x_clearDrawable = 0;
        public static final int XEditText_x_disableClear = 1;
        public static final int XEditText_x_disableEmoji = 2;
        public static final int XEditText_x_hidePwdDrawable = 3;
        public static final int XEditText_x_separator = 4;
        public static final int XEditText_x_showPwdDrawable = 5;
        public static final int[] XEditText = {
                2130969486
                , 2130969487
                , 2130969488
                , 2130969489
                , 2130969490
                , 2130969491
        };
    }
}
