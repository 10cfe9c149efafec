// Stand-in for the navigation SDK's public API (com.baidu.navisdk.adapter.IBNLicenseListener), which
// is not served: receives the result of the SDK's licence check.
package com.baidu.navisdk.adapter;

public interface IBNLicenseListener {
    void onError(int code, String message);

    void onSuccess(boolean licensed);
}
