// Stand-in for the map SDK's licence service client (com.baidu.mapauto.auth.LicenseAuth), which is
// not served. There is no licence server here, so every check is refused: the function asked for
// is reported back with status 1 (not licensed).
package com.baidu.mapauto.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LicenseAuth {
    public static final int STATUS_REFUSED = 1;

    public void loadAuth(Context context, String appId, String mcode, String apiKey, String serviceName,
                         String functionName, int version, Map<String, Object> params,
                         ILicenseAuthListener listener) {
        if (listener == null) {
            return;
        }
        Map<String, Integer> result = new HashMap<>();
        result.put(functionName, STATUS_REFUSED);
        listener.onSuccess(result);
    }
}
