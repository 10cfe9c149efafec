// Stand-in for the map SDK's licence service client (com.baidu.mapauto.auth), which is not served:
// the listener that receives a licence check's result.
package com.baidu.mapauto.auth;

import java.util.Map;

public interface ILicenseAuthListener {
    void onError(int code, String message);

    /** Status of each function asked for: 0 licensed, anything else not. */
    void onSuccess(Map<String, Integer> result);
}
