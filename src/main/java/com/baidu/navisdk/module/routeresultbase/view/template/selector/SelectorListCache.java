/*
 * Keeps static white and black lists shared by all callers. clearLists empties and drops both.
 * containsItem checks only the white list and returns false while it is null.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.selector;

import java.util.List;

public class SelectorListCache {

    private static List<String> whiteList;// 白名单
    private static List<String> blackList; // 黑名单

    /** 清空白、黑名单 */
    public static void clearLists() {
        if (whiteList != null) {
            // The list is emptied before the reference is dropped, so any caller still holding it
            // from getWhiteList also sees it empty.
            whiteList.clear();
            whiteList = null;
        }

        if (blackList != null) {
            blackList.clear();
            blackList = null;
        }
    }

    // 白名单包含的 id
    public static boolean containsItem(String id) {
        if (whiteList == null) {
            return false;
        }

        return whiteList.contains(id);
    }

    /**
     * Returns the shared list itself, or null when it is unset or after clearLists.
     */
    public static List<String> getWhiteList() {
        return whiteList;
    }
}
