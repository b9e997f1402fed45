package com.evrinex.talvario.shared.components.common.appglobal;

/**
 * Keys shared across modules.
 */
public final class Constant {

    private Constant() {
    }

    /**
     * Values sent with network requests.
     */
    public static final class NetBundleKey {
        /**
         * The client's channel, sent to the mall gateway in the "X-Channel" header.
         */
        public static final String X_CHANNEL_CODE = "android";
    }

    /**
     * Extras of the designer detail screen.
     */
    public static final class SeekDesignerDetailKey {
        /**
         * The designer's member id, the same "HS_UID" extra the profile screens use.
         */
        public static final String HS_UID = "HS_UID";
    }
}
