/*
 * Null-tolerant emptiness checks for collections and maps, where null always counts as empty.
 */
package com.syrevan.snail.util;

import java.util.Collection;
import java.util.Map;

public final class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Like isEmpty, but a list that holds only nulls is blank too.
     */
    public static boolean isBlank(Collection<?> list) {
        if (isEmpty(list)) {
            return true;
        }
        // Returns at the first non-null item: [null, "a"] is not blank, while [null, null] is.
        for (Object item : list) {
            if (item != null) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
