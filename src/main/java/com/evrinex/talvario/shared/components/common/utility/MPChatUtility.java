package com.evrinex.talvario.shared.components.common.utility;

public class MPChatUtility {
    public static final int MAX_DISPLAY_UNREAD_COUNT = 99;//max number displayed in the unread counter
    /**
     * Counts above 99 show as "99+". 99 itself, zero and negative values are printed as plain
     * digits.
     */
    public static String getFormattedBadgeString(int unReadCount) {

        if (unReadCount > MAX_DISPLAY_UNREAD_COUNT) {
            return "99+";
        } else {
            return String.valueOf(unReadCount);
        }
    }

    /**
     * True when the member has no avatar of their own (the server sends none), so the bundled
     * default picture is shown.
     */
    public static boolean isAvatarImageIsDefaultForUser(String avatar) {
        return StringUtils.isEmpty(avatar) || "null".equals(avatar);
    }
}
