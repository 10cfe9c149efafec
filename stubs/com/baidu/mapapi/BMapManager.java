// Stand-in for the map SDK's BMapManager: the static init the app calls; nothing to start.
package com.baidu.mapapi;

public class BMapManager {

    private static boolean inited;

    public static void init() {
        inited = true;
    }
}
