/*
 * Gives the sso code fixed names for the resources it uses, grouped into nested classes by
 * resource type. Each field is assigned from the matching R constant when its class initialises.
 * Renaming or removing a resource therefore breaks these assignments at compile time.
 */
package com.talvario.sso;

/**
 * The sso screens' resources, named through the app's R: ids, layouts (dialogs and fragments),
 * colours, drawables, animations, the dialog style and the ProgressLoading attributes.
 */
public final class Resources2 {

    /**
     * Only the nested classes are used; the private constructor keeps this class from being
     * instantiated.
     */
    private Resources2() {
    }

    /**
     * View ids that the sso layouts must declare so lookups by these names find their views.
     */
    public static final class SsoIdR {
        public static final int etCode = R.id.etCode;
        public static final int etICode = R.id.etICode;
        public static final int etPass = R.id.etPass;
        public static final int fragment_sso_user = R.id.fragment_sso_user;
        public static final int imageCode = R.id.imageCode;
        public static final int ivCode = R.id.ivCode;
        public static final int ivDelete = R.id.ivDelete;
        public static final int ivEmpty = R.id.ivEmpty;
        public static final int ivProgress = R.id.ivProgress;
        public static final int lvList = R.id.lvList;
        public static final int ssoLine = R.id.ssoLine;
        public static final int ssoTiTle = R.id.ssoTiTle;
        public static final int ssoToolbar = R.id.ssoToolbar;
        public static final int tvAction = R.id.tvAction;
        public static final int tvCode = R.id.tvCode;
        public static final int tvCommit = R.id.tvCommit;
        public static final int tvText = R.id.tvText;
        public static final int tvTip = R.id.tvTip;
        public static final int tvTitle = R.id.tvTitle;
        public static final int viewCommit = R.id.viewCommit;
        public static final int viewEmpty = R.id.viewEmpty;
        public static final int viewLoading = R.id.viewLoading;
    }

    /**
     * Layouts of the loading and protocol dialogs and the protocol list's header and row.
     */
    public static final class Layout {
        public static final int dialog_loading = R.layout.dialog_loading;
        public static final int dialog_sso_loading = R.layout.dialog_sso_loading;
        public static final int dialog_sso_protocol = R.layout.dialog_sso_protocol;
        public static final int head_sso_protocol = R.layout.head_sso_protocol;
        public static final int item_sso_protocol = R.layout.item_sso_protocol;
    }

    /**
     * Layouts of the sso fragments, kept apart from the dialog layouts in Layout.
     */
    public static final class LayoutR {
        public static final int fragment_sso_sendsms = R.layout.fragment_sso_sendsms;
        public static final int fragment_sso_setpass = R.layout.fragment_sso_setpass;
    }

    /**
     * Colours used by the sso screens.
     */
    public static final class SsoColorR {
        public static final int sso_bg_color = R.color.sso_bg_color;
        public static final int sso_ddd = R.color.sso_ddd;
        public static final int sso_transparent = R.color.sso_transparent;
        public static final int sso_white = R.color.sso_white;
    }

    /**
     * The back arrow, the spinner, the no-network image and the button background.
     */
    public static final class SsoDrawableBackR {
        public static final int back_grey = R.drawable.back_grey;
        public static final int dialog_spinner = R.drawable.dialog_spinner;
        public static final int img_no_network = R.drawable.img_no_network;
        public static final int sso_button_color = R.drawable.sso_button_color;
    }

    /**
     * The icon_back drawable, held on its own in this class.
     */
    public static final class SsoDrawableR {
        public static final int icon_back = R.drawable.icon_back;
    }

    /**
     * The slide-in and slide-out animations for screen transitions.
     */
    public static final class SsoAnimR {
        public static final int sso_slide_in_right = R.anim.sso_slide_in_right;
        public static final int sso_slide_out_right = R.anim.sso_slide_out_right;
    }

    /**
     * The style applied to sso dialogs.
     */
    public static final class Style {
        public static final int sso_dialog_style = R.style.sso_dialog_style;
    }

    public static final class Styleable {
        /**
         * The same array object as R.styleable.ProgressLoading, not a copy, so it can be passed to
         * obtainStyledAttributes as is.
         */
        public static final int[] ProgressLoading = R.styleable.ProgressLoading;
        /**
         * These are index positions within the ProgressLoading array, so they only make sense with
         * attributes read through that array.
         */
        public static final int ProgressLoading_empty_action = R.styleable.ProgressLoading_empty_action;
        public static final int ProgressLoading_empty_icon = R.styleable.ProgressLoading_empty_icon;
        public static final int ProgressLoading_empty_show = R.styleable.ProgressLoading_empty_show;
        public static final int ProgressLoading_empty_tip = R.styleable.ProgressLoading_empty_tip;
        public static final int ProgressLoading_empty_type = R.styleable.ProgressLoading_empty_type;
    }
}
