package com.talvario.malllib.search.util;

import java.util.List;

/**
 *
 * 搜索
 */

public interface Searchable<T> {
    /**
     * 保存关键字
     */
     void saveKey(String key, int searchType);

    /**
     * 获取关键字
     */
     List<T> getKeys(int searchType);

    /**
     * 清除
     */
     void clear(int searchType);
}
