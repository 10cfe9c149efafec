// Stand-in for the panorama SDK's MKGeneralListener: receives the init status (0 = ready).
package com.baidu.lbsapi;

public interface MKGeneralListener {

    void onGetPermissionState(int status);
}
