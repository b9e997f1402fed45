/*
 * Returns true only for the three listed event categories and false for any other; a null category
 * makes the string switch throw NullPointerException.
 */
package com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.utils;

/**
 * 查看是否是表单样式流程
 */
public class ProgressUtils {
    public static boolean isFormReportType(String eventCategory) {
        boolean result = true;
        switch (eventCategory) {
            case "inspection":
            case "reinspection":
            case "material_installation":
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
