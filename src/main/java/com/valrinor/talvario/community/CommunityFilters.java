/*
 * Holds static filter data for the community header: a fixed array of 23 tab view IDs, and a
 * lazily built list of room-type names whose first entry is the localized "all" label. Both are
 * static, so every caller shares the same list instance once it is built.
 */
package com.valrinor.talvario.community;

import android.content.Context;
import android.content.res.Resources;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.AppUtils;

import java.util.ArrayList;

public class CommunityFilters {
    public static int[] communityIds = new int[]{R.id.community_0, R.id.community_1, R.id.community_2, R.id.community_3, R.id.community_4, R.id.community_5, R.id.community_6, R.id.community_7, R.id.community_8, R.id.community_9, R.id.community_10, R.id.community_11, R.id.community_12, R.id.community_13, R.id.community_14, R.id.community_15, R.id.community_16, R.id.community_17, R.id.community_18, R.id.community_19, R.id.community_20, R.id.community_21, R.id.community_22};
    private static ArrayList<String> sortNames;

    /**
     * Linear scan of communityIds. The fragment's click handler uses it to tell room-type tab
     * clicks apart from other views.
     */
    public static boolean isCommunityId(int id) {
        boolean isId = false;
        int[] iArr = communityIds;
        int length = iArr.length;
        for (int i = 0; i < length; i++) {
            if (id == iArr[i]) {
                isId = true;
                break;
            }
        }
        return isId;
    }

    public static ArrayList<String> getSortNames(Context context) {
        // The list is built once and cached for good, so later changes to AppConfig2.roomTypes are
        // not picked up. If no room types are found, the cached list stays empty and has no "all"
        // entry.
        if (sortNames == null) {
            ArrayList<String> roomTypes;
            if (AppConfig2.roomTypes == null) {
                AppConfig2.roomTypes = new ArrayList();
            }
            roomTypes = AppConfig2.roomTypes;
            sortNames = new ArrayList();
            if (roomTypes.size() == 0) {
                // The loaded list is used only for this build and is not stored back into
                // AppConfig2.roomTypes.
                roomTypes = AppUtils.loadRoomTypes(context);
            }
            if (roomTypes != null && roomTypes.size() != 0) {
                // Cloning means that inserting "all" changes neither AppConfig2.roomTypes nor the
                // loaded list.
                sortNames = (ArrayList) roomTypes.clone();
                Resources res = context.getResources();
                // This check stops "all" from appearing twice when the source already starts with
                // it, so index 0 is "all" in both cases.
                if (!sortNames.get(0).equals(res.getString(R.string.design_stream_sort_all))) {
                    sortNames.add(0, res.getString(R.string.design_stream_sort_all));
                }
            }
        }
        return sortNames;
    }
}
