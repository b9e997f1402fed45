/*
 * Static helpers for the case list: they format tag labels for display, test string flags, and
 * manage a shared map of selected filter tags. The public static selectedMap is the shared state.
 * formatFilterTagIds reads it, marks every tag in it selected and builds JSON of comma-joined tag
 * ids per parent key. getSelectedTag copies those selections onto a caller's tag list, and
 * resetFilterTags empties the map.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.utils;

import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.FilterTag;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.improve.utils.DensityUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CaseUtils {

    private static final String IS_NEW_CASE = "1";
    private static final String IS_3D_CASE = "2";
    private static final String IS_NEW_CASE_VERSION = "2";

    /**
     * Keyed by parent mark, with each value holding the tags chosen under that parent; it stays
     * filled until resetFilterTags clears it.
     */
    public static HashMap<String, ArrayList<FilterTag.TagListBean>> selectedMap = new HashMap<>();

    /**
     * 获取可用的标签
     * 当屏幕宽度小于等于720 时 显示一个 标签
     * 当屏幕宽度大于720   时 最多显示三个 标签
     */
    public static ArrayList<String> getAvailableTags(List<String> tags) {
        ArrayList<String> availTags = new ArrayList<>();
        ArrayList<String> formatTags = new ArrayList<>();
        if (!CollectionUtils.isEmpty(tags)) {
            for (String tag : tags) {
                formatTags.add(String.format("#%s", tag));
            }
            // The empty check above guarantees at least one formatted tag here. A screen 720 wide
            // or narrower shows only the first tag. A wider screen shows up to three, so tags a,
            // b, c, d give #a, #b and #c.
            if (DensityUtils.getScreenWidth(BaseApplication.getInstance()) <= 720) {
                availTags.add(formatTags.get(0));
            } else {
                if (formatTags.size() >= 3) {
                    availTags.addAll(formatTags.subList(0, 3));
                } else {
                    availTags.addAll(formatTags);
                }
            }
        }
        return availTags;
    }


    public static boolean isNewCase(String isNew) {

        return IS_NEW_CASE.equalsIgnoreCase(isNew);

    }

    public static boolean isNewCaseVersion(String caseVersion) {

        return IS_NEW_CASE_VERSION.equalsIgnoreCase(caseVersion);

    }

    public static boolean is3DCase(String caseType) {

        // String.valueOf turns null into "null", so a null type is not a 3D case.
        return IS_3D_CASE.equalsIgnoreCase(String.valueOf(caseType));

    }


    public static String formatFilterTagIds() {

        ArrayList<String> selectedTagIds = new ArrayList<>();
        HashMap<String, String> tagIds = new HashMap<>();
        String json = "";
        try {

            Iterator<Map.Entry<String, ArrayList<FilterTag.TagListBean>>> iterator = CaseUtils.selectedMap.entrySet().iterator();
            while (iterator.hasNext()) {

                Map.Entry<String, ArrayList<FilterTag.TagListBean>> entry = iterator.next();
                String parentMark = entry.getKey();
                ArrayList<FilterTag.TagListBean> value = entry.getValue();
                StringBuilder builder = new StringBuilder();
                // The list is reused for every entry, so clearing it keeps ids from the previous
                // parent out of this one.
                selectedTagIds.clear();
                for (FilterTag.TagListBean tag : value) {
                    // As a side effect, every tag in the map is flagged selected, which
                    // getSelectedTag depends on when it matches tags.
                    tag.selectedStatus = true;
                    selectedTagIds.add(tag.tagId);
                }

                for (String tagId : selectedTagIds) {
                    builder.append(tagId + ",");
                }

                String result = builder.toString();
                if (!StringUtils.isEmpty(result)) {

                    // Drops the trailing comma, so ids 12 and 34 build "12,34," and are stored as
                    // "12,34". A parent with no tags yields an empty string and gets no key.
                    String substring = result.substring(0, result.length() - 1);

                    tagIds.put(parentMark, substring);
                }
            }

            // The result looks like {"parent":"12,34"}. If no parent had tags, an empty string is
            // returned.
            if (tagIds.size() > 0) {

                json = GsonUtil.beanToString(tagIds);
            } else {

                json = "";
            }

        } catch (Exception e) {

        }
        // Any exception above is swallowed, and json is returned as it stood when the exception
        // was thrown.
        return json;
    }


    public static void resetFilterTags() {

        CaseUtils.selectedMap.clear();

    }

    public static ArrayList<FilterTag.TagListBean> getSelectedTag(ArrayList<FilterTag.TagListBean> allTags) {

        ArrayList<FilterTag.TagListBean> tags = new ArrayList<>();
        // The returned list is a new list holding the same tag objects, so setting selectedStatus
        // below also changes the elements of allTags.
        tags.addAll(allTags);
        Iterator<Map.Entry<String, ArrayList<FilterTag.TagListBean>>> iterator = CaseUtils.selectedMap.entrySet().iterator();
        while (iterator.hasNext()) {


            Map.Entry<String, ArrayList<FilterTag.TagListBean>> entry = iterator.next();
            ArrayList<FilterTag.TagListBean> values = entry.getValue();

            for (FilterTag.TagListBean tag : values) {
                for (FilterTag.TagListBean tempTag : tags) {

                    // Tags are matched by tagId. Only map tags whose selectedStatus is true count.
                    // Flags are only ever set to true here, never cleared.
                    if (tag.selectedStatus && StringUtils.isEquals(tempTag.tagId, tag.tagId)) {

                        tempTag.selectedStatus = true;

                    }

                }


            }
        }
        return tags;

    }
}
