// Stand-in for the map SDK's CoordType: the coordinate system the app tells the SDK it uses.
package com.baidu.mapapi;

public enum CoordType {
    /**
     * The SDK's enum also has GCJ02.
     */
    BD09LL
}
