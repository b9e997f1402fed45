/*
 * Prepares case data for display and tracks the filter-tag selection. A case's tags become
 * "#"-prefixed labels, limited by screen width, and case type codes are compared with fixed
 * strings. The static selectedMap, keyed by tag group, is the shared state: formatFilterTagIds
 * flags every bean in it as selected and serializes the tag ids per group to JSON, getSelectedTag
 * copies those flags onto a tag list by tagId, and resetFilterTags empties it.
 */
package com.evrinex.talvario.consumer.consumer.decoration.utils;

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

/**
 * 案例相关的工具方法
 */
public class CaseUtils {
    /**
     * isNewCaseVersion and is3DCase both compare against "2", so a type of "2" passes both checks.
     */
    private static final String IS_NEW_CASE = "1";
    private static final String IS_NEW_CASE_VERSION = "2";
    private static final String IS_3D_CASE = "2";

    //保存本次选择的筛选标签，按分组保存
    public static HashMap<String, ArrayList<FilterTag.TagListBean>> selectedMap = new HashMap<>();


    /**
     * 返回可展示的标签：小屏只取第一个，其余最多取三个
     *
     * @param tagStr 案例的标签
     * @return 加上“#”前缀的标签
     */
    public static ArrayList<String> getAvailableTags(List<String> tagStr) {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> tags = new ArrayList<>();
        if (!CollectionUtils.isEmpty(tagStr)) {
            for (String str : tagStr) {
                tags.add(String.format("#%s", str));
            }

            int width = DensityUtils.getScreenWidth(BaseApplication.getInstance());
            // A width of 720 or less keeps only the first tag, and wider screens keep up to three,
            // so ["a","b","c","d"] gives #a, #b, #c. The empty check above guarantees that
            // tags.get(0) exists.
            if (width <= 720) {
                list.add(tags.get(0));
            } else {
                //越大的屏幕支持的tag 数量
                list.addAll(tags.size() >= 3 ? tags.subList(0, 3) : tags);
            }
        }
        return list;
    }


    /**
     * 案例是否是最新的
     */
    public static boolean isNewCase(String type) {
        return IS_NEW_CASE.equalsIgnoreCase(type);
    }

    /**
     * 案例版本是否是最新的
     */
    public static boolean isNewCaseVersion(String type) {
        return IS_NEW_CASE_VERSION.equalsIgnoreCase(type);
    }

    /**
     * 是否是3D案例
     */
    public static boolean is3DCase(String type) {
        // String.valueOf turns null into "null", which does not match, so null yields false here,
        // as it does through equalsIgnoreCase in the other checks.
        return IS_3D_CASE.equalsIgnoreCase(String.valueOf(type));
    }

    /**
     * 拼接选中TagId
     *
     * @return 按分组拼接好的TagId的JSON，没有选中时为空串
     */
    public static String formatFilterTagIds() {
        ArrayList<String> tempArray = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        Set<Map.Entry<String, ArrayList<FilterTag.TagListBean>>> entries = selectedMap.entrySet();
        String str = "";
        try {
            for (Map.Entry<String, ArrayList<FilterTag.TagListBean>> entry : entries) {
                String key = entry.getKey();
                ArrayList<FilterTag.TagListBean> value = entry.getValue();

                StringBuilder builder = new StringBuilder();
                tempArray.clear();
                //整理已经选择的tagId
                for (FilterTag.TagListBean bean : value) {
                    // Setting selectedStatus here is what lets getSelectedTag later treat these
                    // beans as chosen.
                    bean.selectedStatus = true;
                    tempArray.add(bean.tagId);
                }


                for (String tagId : tempArray) {
                    builder.append(tagId + ",");
                }
                String string = builder.toString();
                // The trailing comma is cut off, and a group with an empty list builds an empty
                // string and is left out. For group "style" with ids 3 and 7, the map gets style
                // -> "3,7".
                if (!StringUtils.isEmpty(string)) {
                    string = string.substring(0, string.length() - 1);
                    map.put(key, string);
                }
            }
            // With no group left, the result is an empty string rather than an empty JSON object,
            // and an exception anywhere in the loop also leaves it empty.
            str = map.size() > 0 ? GsonUtil.beanToString(map) : "";


        } catch (Exception ex) {

        }
        return str;
    }


    public static void resetFilterTags() {
        selectedMap.clear();
    }

    public static ArrayList<FilterTag.TagListBean> getSelectedTag(ArrayList<FilterTag.TagListBean> allTags) {
        ArrayList<FilterTag.TagListBean> tags = new ArrayList<>();
        // The copy is shallow: it holds the same bean objects as allTags, so flags set below also
        // show through allTags.
        tags.addAll(allTags);

        Set<Map.Entry<String, ArrayList<FilterTag.TagListBean>>> entries = selectedMap.entrySet();
        for (Map.Entry<String, ArrayList<FilterTag.TagListBean>> entry : entries) {
            ArrayList<FilterTag.TagListBean> values = entry.getValue();
            for (FilterTag.TagListBean bean : values) {
                for (FilterTag.TagListBean bean2 : tags) {
                    if (bean.selectedStatus) {
                        if (StringUtils.isEquals(bean2.tagId, bean.tagId)) {
                            bean2.selectedStatus = true;
                        }
                    }
                }
            }
        }
        return tags;
    }
}
