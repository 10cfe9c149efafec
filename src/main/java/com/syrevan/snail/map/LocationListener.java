/*
 * Callback through which a caller receives each Baidu location fix as a BDLocation.
 */
package com.syrevan.snail.map;

import com.baidu.location.BDLocation;

/**
 * 定位监听
 */

public interface LocationListener {

    void onReceiveLocation(BDLocation location);
}
