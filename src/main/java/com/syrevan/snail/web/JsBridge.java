/*
 * Object whose two @JavascriptInterface methods let a page set one extra request header and start
 * navigation to a target point. MapSchemeWebViewClient reads the stored header name and value on
 * each load it performs. The activity is held weakly, and every call checks it before use.
 */
package com.syrevan.snail.web;

import android.webkit.JavascriptInterface;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.StringUtils;

import java.lang.ref.WeakReference;

public class JsBridge {

    /**
     * Weak, so the bridge does not keep the activity alive; a null result means it is gone, and
     * navigation is then skipped.
     */
    private final WeakReference<WebBrowserActivity> activityRef;

    private String extraHead;
    private String extraTail;

    public JsBridge(WebBrowserActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public String getExtraHead() {
        return extraHead;
    }

    public void setExtraHead(String extraHead) {
        this.extraHead = extraHead;
    }

    public String getExtraTail() {
        return extraTail;
    }

    public void setExtraTail(String extraTail) {
        this.extraTail = extraTail;
    }

    /**
     * The key becomes the header name and the value becomes the header value. The header is sent
     * only while the name is non-null, whatever the value.
     */
    @JavascriptInterface
    public void setExtraInfoHead(String key, String value) {
        setExtraHead(key);
        setExtraTail(value);
    }

    @JavascriptInterface
    public void startNavigate(final String myLat, final String myLng, final String targetLat, final String targetLng) {
        final BaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        try {
            if (StringUtils.isBlank(targetLat) || StringUtils.isBlank(targetLng)) {
                activity.showToast("数据错误");
                return;
            }

            // A non-numeric target makes parseDouble throw, which ends in the catch below with the
            // same toast.
            LatLng target = new LatLng(Double.parseDouble(targetLat), Double.parseDouble(targetLng));
            int status = IntentUtils.startAmapNavigation(activity, target, "目的地");

            // Only in this branch are myLat and myLng parsed, so blank origin values fail only
            // when the Amap attempt returns a non-zero status.
            if (status != 0) {    // 高德导航未能打开时改用百度地图导航
                LatLng source = new LatLng(Double.parseDouble(myLat), Double.parseDouble(myLng));
                // Both points go through the Baidu converter from COMMON coordinates before being
                // passed to startBaiduNavi.
                LatLng sourceConverted = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(source).convert();
                LatLng targetConverted = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(target).convert();
                IntentUtils.startBaiduNavi(activity, sourceConverted, targetConverted);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("数据错误");
        }
    }
}
