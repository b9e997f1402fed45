/*
 * Static helpers for case data: one turns a tag list into "#"-prefixed labels, keeping a number
 * that depends on screen width, and three compare a type or version string with fixed codes,
 * ignoring case.
 */
package com.talvario.malllib.utils;

import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CaseUtils {

    /**
     * 新版本案例库标识“1”
     **/
    private static final String IS_NEW_CASE = "1";
    /**
     * 2版本案例库依赖标识“2”
     */
    private static final String IS_NEW_CASE_VERSION = "2";

    /**
     * 3D案例库列表标识“2”
     */
    private static final String IS_3D_CASE = "2";

    /**
     * 根据屏幕宽度， 返回可取的case的标签
     */
    public static ArrayList<String> getAvailableTags(List<String> caseTags) {
        ArrayList<String> results = new ArrayList<>();
        ArrayList<String> formatList = new ArrayList<>();
        // For null or empty input the loop and the width check are skipped and an empty list comes
        // back, which also keeps formatList.get(0) from running on an empty list.
        if (!CollectionUtils.isEmpty(caseTags)) {
            for (String tag : caseTags) {
                formatList.add(String.format("#%s", tag));
            }
            int screenWidth = DensityUtils.getScreenWidth(BaseApplication.getInstance());
            // Example: tags [a, b, c, d] give [#a] at a width of 720 or less and [#a, #b, #c]
            // above it, while two tags above it give both.
            if (screenWidth <= 720) {
                results.add(formatList.get(0));
            } else {
                if (formatList.size() >= 3){
                    results.addAll(formatList.subList(0,3));
                }else{
                    results.addAll(formatList);
                }
            }
        }

        return results;
    }
    public static boolean isNewCase(String caseType) {
        return IS_NEW_CASE.equalsIgnoreCase(caseType);
    }

    public static boolean isNewCaseVersion(String caseVersion) {
        return IS_NEW_CASE_VERSION.equalsIgnoreCase(caseVersion);
    }

    public static boolean is3DCase(String caseType) {
        // String.valueOf turns null into "null", which never matches, so null yields false.
        return IS_3D_CASE.equalsIgnoreCase(String.valueOf(caseType));
    }
}
