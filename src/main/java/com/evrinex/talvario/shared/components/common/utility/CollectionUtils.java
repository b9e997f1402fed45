/*
 * Null-tolerant collection helpers: null counts as empty, and a null array becomes an empty list.
 */
package com.evrinex.talvario.shared.components.common.utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public final class CollectionUtils {

    /**
     * Throws even if the constructor is reached through reflection.
     */
    private CollectionUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * The items of the array as a list; an empty list for null.
     */
    public static <T> ArrayList<T> toArray(T[] array) {
        // Copying into a new ArrayList gives a resizable list; Arrays.asList alone is fixed-size
        // and writes through to the array.
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }
}
