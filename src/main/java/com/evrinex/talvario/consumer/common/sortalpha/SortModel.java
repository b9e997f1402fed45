/*
 * Holds one sortable entry: its display name, its pinyin and the sort letter that PinyinComparator
 * orders by, so the sort letter must be set before sorting.
 */
package com.evrinex.talvario.consumer.common.sortalpha;

/**
 * 排序模型
 */
public class SortModel {
    private String name;   //显示的数据
    private String sortLetter;  //显示数据拼音的首字母
    private String pinyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
