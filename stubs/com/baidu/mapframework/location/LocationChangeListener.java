// Stand-in for the map framework's location listener (com.baidu.mapframework.location), which is
// not served: marks an object that follows the device's location through LocationManager.
package com.baidu.mapframework.location;

public interface LocationChangeListener {
    /** A new location of the device, in the form getCurLocation gives. */
    void onLocationChange(LocationManager.LocData locData);
}
