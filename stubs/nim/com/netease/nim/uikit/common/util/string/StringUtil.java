// Stand-in for com.netease.nim (NetEase IM SDK and UIKit, not served): IM is a service that cannot
// be had here, so this keeps its state in memory: this string helper needs no IM.
package com.netease.nim.uikit.common.util.string;

import android.text.TextUtils;

public class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String input) {
        return TextUtils.isEmpty(input);
    }
}
