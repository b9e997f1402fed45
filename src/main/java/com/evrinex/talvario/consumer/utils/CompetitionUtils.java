package com.evrinex.talvario.consumer.utils;

import android.graphics.drawable.Drawable;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

/**
 * Contest (cup) ids of design orders and their tag art.
 */
public class CompetitionUtils {
    /**
     * Returns null for a null or empty type and for any type other than "812". Callers must handle
     * a null drawable.
     */
    public static Drawable getCompetitionDrawableTag(String logoType) {
        Drawable logo = null;
        if (!StringUtils.isEmpty(logoType)) {
            switch (logoType) {
                case "812":
                    logo = UIUtils.getDrawable(R.drawable.baiwancup_logo);
                    break;
                default:
                    break;
            }
        }
        return logo;
    }

    /**
     * A contest counts as a competition when it has a tag to show.
     */
    public static boolean isCompetition(String contest) {
        return getCompetitionDrawableTag(contest) != null;
    }
}
