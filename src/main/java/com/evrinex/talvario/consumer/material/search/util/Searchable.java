/*
 * Contract for a keyword store: save a key, list the keys, clear all.
 */
package com.evrinex.talvario.consumer.material.search.util;

import java.util.List;

public interface Searchable<T> {
    void saveKey(String key);

    List<T> getKeys();

    void clear();
}
