/*
 * Keeps filter tag selections in a static map keyed by string and turns them into display labels,
 * a JSON value and restored selection flags. selectedTagsMap is shared process-wide.
 * getSelectedTagIdsJson reads it and marks each stored bean selected. restoreSelectedStatus copies
 * those flags onto another tag list by tagId, and clearSelectedTags empties the map.
 */
package com.evrinex.talvario.consumer.consumer.decoration.dialogs;

import com.evrinex.talvario.consumer.consumer.decoration.entity.FilterTag;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilterTagHelper {


    /**
     * Lives as long as the class does, so selections persist between screens until
     * clearSelectedTags runs.
     */
    public static HashMap<String, ArrayList<FilterTag.TagListBean>> selectedTagsMap = new HashMap<>();


    /**
     * Prefixes each tag with # and keeps one label when the screen width is 720 or less, otherwise
     * at most three. For example, tags a, b, c, d on a 1080-wide screen give #a, #b, #c. Null or
     * empty input gives an empty list.
     */
    public static ArrayList<String> buildTagPreview(List<String> tags) {

        ArrayList<String> tagPreview = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        if (!CollectionUtils.isEmpty(tags)) {
            for (String tag : tags) {
                labels.add(String.format("#%s", tag));
            }
            int width = DensityUtils.getScreenWidth(BaseApplication.getInstance());
            if (width <= 720) {
                tagPreview.add(labels.get(0));
            } else {
                if (labels.size() >= 3) {
                    tagPreview.addAll(labels.subList(0, 3));
                } else {
                    tagPreview.addAll(labels);
                }
            }
        }
        return tagPreview;
    }

    public static boolean isTypeOne(String tagType) {

        return "1".equalsIgnoreCase(tagType);
    }

    public static boolean isTypeTwo(String tagType) {

        return "2".equalsIgnoreCase(tagType);
    }

    public static boolean isTypeTwoOrThreeD(String tagType) {

        // String.valueOf turns null into "null", so a null tagType returns false. The match
        // ignores case, so "3D" also counts.
        return "2".equalsIgnoreCase(String.valueOf(tagType)) || "3d".equalsIgnoreCase(String.valueOf(tagType));
    }

    /**
     * Joins each key's tagIds with commas, so key style with ids 5 and 9 becomes style -> 5,9.
     * Keys with empty lists are skipped. Returns "" when nothing is selected or any step throws.
     */
    public static String getSelectedTagIdsJson() {
        String json = "";
        ArrayList<String> tagIds = new ArrayList<>();
        HashMap<String, String> validTags = new HashMap<>();
        Set<Map.Entry<String, ArrayList<FilterTag.TagListBean>>> set = selectedTagsMap.entrySet();
        try {
            for (Map.Entry<String, ArrayList<FilterTag.TagListBean>> entry : set) {
                String key = entry.getKey();
                ArrayList<FilterTag.TagListBean> value = entry.getValue();
                StringBuilder sb = new StringBuilder();
                // tagIds is reused across keys, so it is cleared for each entry.
                tagIds.clear();
                for (FilterTag.TagListBean tagListBean : value) {
                    // Flags every stored bean as selected, which restoreSelectedStatus depends on.
                    tagListBean.selectedStatus = true;
                    tagIds.add(tagListBean.tagId);
                }
                for (String id : tagIds) {
                    sb.append(id + ",");
                }
                String tagIdJoined = sb.toString();
                if (!StringUtils.isEmpty(tagIdJoined)) {
                    // Drops the trailing comma left by the loop above.
                    tagIdJoined = tagIdJoined.substring(0, tagIdJoined.length() - 1);
                    validTags.put(key, tagIdJoined);
                }
            }
            if (validTags.size() > 0) {
                json = GsonUtil.beanToString(validTags);
            }
        } catch (Exception e) {

        }
        return json;
    }

    public static void clearSelectedTags() {

        selectedTagsMap.clear();
    }

    /**
     * Copies the list, then sets selectedStatus on each bean whose tagId matches a selected bean
     * in selectedTagsMap. The copy holds the same bean objects, so the flags also change on
     * allTags. Flags that are already true are never cleared, and allTags must not be null.
     */
    public static ArrayList<FilterTag.TagListBean> restoreSelectedStatus(ArrayList<FilterTag.TagListBean> allTags) {

        ArrayList<FilterTag.TagListBean> tags = new ArrayList<>();
        tags.addAll(allTags);

        Set<Map.Entry<String, ArrayList<FilterTag.TagListBean>>> validTags = selectedTagsMap.entrySet();
        for (Map.Entry<String, ArrayList<FilterTag.TagListBean>> entry : validTags) {
            ArrayList<FilterTag.TagListBean> validTagSet = entry.getValue();
            for (FilterTag.TagListBean validTagListBean : validTagSet) {
                for (FilterTag.TagListBean totalTagListBean : tags) {
                    if (validTagListBean.selectedStatus) {
                        if (StringUtils.isEquals(totalTagListBean.tagId, validTagListBean.tagId)) {
                            totalTagListBean.selectedStatus = true;
                        }
                    }
                }
            }
        }
        return tags;
    }
}
