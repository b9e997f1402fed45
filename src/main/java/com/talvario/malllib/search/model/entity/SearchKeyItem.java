/*
 * Serializable record of one search keyword: its text, the search type it belongs to and a time
 * value, all set through plain accessors. MaterialSearchModel receives lists of these from
 * SearchKeywordHelper and hands them to the presenter.
 */
package com.talvario.malllib.search.model.entity;

import java.io.Serializable;

public class SearchKeyItem implements Serializable{
    private static final long serialVersionUID = -4546648890803246544L;
    private String mKey;
    private int mSearchType;
    /**
     * Changes only through setTimespan; nothing in this class stamps it.
     */
    private long mTimespan;

    /**
     * get搜索项，本例即搜索的内容
     * @return
     */
    public String getKey() {
        return mKey;
    }

    /**
     * set搜索项
     * @param mKey
     */
    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    /**
     * 获取搜索时的时间戳
     * @return
     */
    public long getTimespan() {
        return mTimespan;
    }

    /**
     * 更新搜索时间
     * @param mTimespan
     */
    public void setTimespan(long mTimespan) {
        this.mTimespan = mTimespan;
    }

    /**
     * 获取搜索类型
     * @return
     */
    public int getmSearchType() {
        return mSearchType;
    }

    /**
     * 设置搜索项目类型
     * @param mSearchType
     */
    public void setmSearchType(int mSearchType) {
        this.mSearchType = mSearchType;
    }

}
