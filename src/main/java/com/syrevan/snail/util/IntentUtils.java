/*
 * Starts activities and reports the outcome as a return code instead of throwing. Each launcher
 * returns 0 when the start call returns normally, and -1 when it throws or a precondition fails.
 * The convenience methods build or complete an Intent and then funnel into one of three guarded
 * starters: startActivitySafely, startActivityForResultSafely or startFragmentForResultSafely. On
 * top of those sit helpers for an external map app's route plan, the in-app navigation screen, the
 * dialer, generic URIs, a product page in an external shopping app with an in-app browser
 * fallback, and module screens looked up by id.
 */
package com.syrevan.snail.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.R;
import com.syrevan.snail.bean.Module;
import com.syrevan.snail.map.BaiduNaviInitActivity;
import com.syrevan.snail.web.WebBrowserActivity;

public final class IntentUtils {

    /**
     * Returns -1 without launching when the map app is not installed. The coordinates are inserted
     * with %s, and the destination name goes into the URI as given, without encoding.
     */
    public static int startAmapNavigation(final Context ctx, final LatLng latLng, final String toLocale) {
        if (!PackageUtils.isAppInstalled(ctx, "com.autonavi.minimap")) {
            return -1;
        }
        String uri = String.format("amapuri://route/plan/?sourceApplication=%s&dlat=%s&dlon=%s&dname=%s&dev=0&t=0",
                ctx.getString(R.string.app_name), latLng.latitude, latLng.longitude, toLocale);
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setData(Uri.parse(uri));
        // setPackage restricts resolution to that one app, so no chooser or other handler is
        // offered.
        i.setPackage("com.autonavi.minimap");
        return IntentUtils.startActivitySafely(ctx, i);
    }

    public static int startBaiduNavi(final Context ctx, final LatLng startPoint, final LatLng endPoint) {
        // The start and end points travel as the extras "start" and "end" for the navigation
        // screen to read.
        final Intent intent = new Intent(ctx, BaiduNaviInitActivity.class);
        intent.putExtra("start", startPoint);
        intent.putExtra("end", endPoint);
        return IntentUtils.startActivitySafely(ctx, intent);
    }

    public static int dialPhone(final Context context, String telephoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephoneNumber));
        // NEW_TASK is needed so the dialer can be started from a non-Activity context such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return IntentUtils.startActivitySafely(context, intent);
    }

    public static int openUri(final Context context, final String uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return IntentUtils.startActivitySafely(context, intent);
    }

    public static int openTaobaoDetail(final Context ctx, final String detailUri) {
        Intent intent;
        if (PackageUtils.isAppInstalled(ctx, "com.taobao.taobao")) {
            // The package's launch intent is reused, and its action, data and component are
            // overwritten to open the detail screen directly with the given URI.
            intent = ctx.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(detailUri));
            intent.setClassName("com.taobao.taobao",
                    "com.taobao.tao.detail.activity.DetailActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // When the app is absent, the same URI is opened in the in-app browser through the
            // "url" extra.
            intent = new Intent(ctx, WebBrowserActivity.class);
            intent.putExtra("url", detailUri);
        }
        return startActivitySafely(ctx, intent);
    }

    /**
     * A return of 0 means only that startActivity returned without throwing. Every exception,
     * including a null context or no matching activity, is printed and turned into -1.
     */
    public static int startActivitySafely(final Context ctx, final Intent intent) {
        try {
            ctx.startActivity(intent);
            return 0;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * setClass modifies the passed intent itself and replaces any component it already held.
     */
    public static int startIntentToClass(final Context ctx, final Intent intent, final Class<?> clazz) {
        return startActivitySafely(ctx, intent.setClass(ctx, clazz));
    }

    public static int startClass(final Context ctx, final Class<?> clazz) {
        return startIntentToClass(ctx, new Intent(), clazz);
    }

    /**
     * Same contract as startActivitySafely, but the result comes back to the Activity's
     * onActivityResult under requestCode.
     */
    public static int startActivityForResultSafely(final Activity ctx, final Intent intent, final int requestCode) {
        try {
            ctx.startActivityForResult(intent, requestCode);
            return 0;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static int startActivityForResultToClass(final Activity ctx, final Intent intent, final Class<?> clazz,
                                                    final int requestCode) {
        return IntentUtils.startActivityForResultSafely(ctx, intent.setClass(ctx, clazz), requestCode);
    }

    public static int startActivityForResultClass(final Activity ctx, final Class<?> clazz, final int requestCode) {
        return startActivityForResultToClass(ctx, new Intent(), clazz, requestCode);
    }

    public static int startFragmentForResultSafely(final Fragment fragment, final Intent intent, final int requestCode) {
        try {
            fragment.startActivityForResult(intent, requestCode);
            return 0;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static int startFragmentForResultToClass(final Fragment fragment,
                                                    final Intent intent,
                                                    final Class<?> clazz,
                                                    final int requestCode
    ) {
        // The component is resolved against the fragment's context, so the fragment must be
        // attached when this is called.
        return IntentUtils.startFragmentForResultSafely(
                fragment,
                intent.setClass(fragment.getContext(), clazz), requestCode);
    }

    public static int startFragmentForResultClass(final Fragment fragment, final Class<?> clazz, final int requestCode) {
        return startFragmentForResultToClass(fragment, new Intent(), clazz, requestCode);
    }

    /**
     * Returns -1 when Module.valueOf yields null for the id; otherwise the module's activity is
     * started with an empty intent.
     */
    public static int startModuleActivity(final Context ctx, final int moduleId) {
        final Module module = Module.valueOf(moduleId);
        if (module != null) {
            return startIntentToClass(ctx, new Intent(), module.getActivity());
        }
        return -1;
    }
}
