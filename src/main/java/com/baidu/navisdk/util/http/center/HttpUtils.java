/*
 * Static helpers for building HTTP query strings and request signatures. buildQuery joins
 * parameters in map iteration order, while buildSign sorts the keys through buildSortedQuery,
 * wraps the result in the signer scope's prefix and suffix, and then signs it. When the signer
 * returns nothing, buildSign falls back to an MD5 helper reached by reflection through
 * invokeStatic. Values are encoded according to EncodeType, using either URLEncoder with UTF-8 or
 * a platform encoder loaded by reflection.
 */
package com.baidu.navisdk.util.http.center;

import android.os.Looper;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpUtils {

    /**
     * Loads the class by name, looks up the public method by name and parameter types, and invokes
     * it with a null receiver, so only static methods work; any exception, such as a missing class
     * or method, is printed and yields null.
     */
    public static Object invokeStatic(String clsName, String methodName, Class<?>[] paramCls, Object[] params) {
        try {
            Class cls = Class.forName(clsName);
            Method method = cls.getMethod(methodName, paramCls);
            if (method != null) {
                return method.invoke(null, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    public static String encodeParam(EncodeType encodeType, String value) {
        // A null encodeType returns the value untouched, and any type other than JAVA or ENGINE
        // also falls through unchanged.
        if (encodeType == null) {
            return value;
        }
        if (encodeType.equals(EncodeType.JAVA)) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return value;
            }
        } else if (encodeType.equals(EncodeType.ENGINE)) {
            // ENGINE encoding calls the platform encoder by reflection; if that class is absent or
            // the result is not a String, the raw value is used instead.
            Object r = invokeStatic("com.baidu.platform.comapi.util.URLEncodeUtils", "urlEncode",
                    new Class[] {String.class}, new Object[] {value});
            if (r != null && r instanceof String) {
                return (String) r;
            }
            return value;
        }
        return value;
    }

    /**
     * Unlike encodeParam, an encoding failure becomes an IllegalArgumentException instead of
     * returning the raw value; UTF-8 is a standard charset on every Java platform, so this branch
     * is not expected to run.
     */
    static String urlEncode(String source) {
        String result = "";
        try {
            result = URLEncoder.encode(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return result;
    }

    /**
     * Returns an empty string when there is no signer. Example: params {b=2, a=1}, scope UT_TEST
     * and a null encodeType give "prea=1&b=2suf" as the string passed to sign.
     */
    public static String buildSign(HashMap<String, String> params, RequestSigner signer, EncodeType encodeType) {
        if (signer == null) {
            return "";
        }
        SignatureScope scope = signer.getScope();
        String str = HttpUtils.buildSortedQuery(params, encodeType);
        // 加上签名前缀
        if (scope != null) {
            if (!TextUtils.isEmpty(scope.getPrefix())) {
                str = scope.getPrefix() + str;
            }

            if (!TextUtils.isEmpty(scope.getSuffix())) {
                str += scope.getSuffix();
            }
        }

        // A non-empty signature from the signer is returned as is; otherwise the MD5 helper is
        // tried, and an empty string results if it cannot be invoked.
        String sign = signer.sign(str);
        if (!TextUtils.isEmpty(sign)) {
            return sign;
        }
        Object r = invokeStatic("com.baidu.platform.comapi.util.URLEncodeUtils", "getMD5String",
                new Class[] {String.class},
                new Object[] {str});
        if (r != null) {
            return (String) r;
        }
        return "";
    }

    /**
     * Keys are sorted in natural String order so that the same parameters always produce the same
     * string whatever the HashMap order, which keeps signatures stable; a null map throws
     * NullPointerException at keySet.
     */
    static String buildSortedQuery(HashMap<String, String> params, EncodeType encodeType) {
        Set<String> set = params.keySet();
        Iterator<String> iterator = set.iterator();
        ArrayList<String> keys = new ArrayList<>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            keys.add(key);

        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            sb.append(key);
            sb.append("=");
            sb.append(encodeParam(encodeType, params.get(key)));
            // The separator goes only between entries, so {a=1, b=2} yields "a=1&b=2" with no
            // trailing ampersand.
            if (i + 1 < keys.size()) {
                sb.append("&");
            }
        }

        return sb.toString();
    }

    public static String joinParams(List<? extends NameValuePair> params, boolean encode) {
        StringBuilder result = new StringBuilder();
        for (NameValuePair nameValuePair : params) {
            String encodedName = nameValuePair.getName();
            if (encode) {
                encodedName = HttpUtils.urlEncode(encodedName);
            }

            String encodedValue = nameValuePair.getValue();
            // A null value becomes an empty string, so name x with a null value yields "x=".
            if (null != encodedValue) {
                if (encode) {
                    encodedValue = HttpUtils.urlEncode(encodedValue);
                }
            } else {
                encodedValue = "";
            }

            // The ampersand is placed before every pair except the first.
            if (result.length() > 0) {
                result.append("&");
            }

            result.append(encodedName).append("=").append(encodedValue);
        }

        return result.toString();
    }

    public static void checkUiThread() {
        // Throws when called from any thread other than the Android main thread.
        if (!isMainThread()) {
            throw new RuntimeException("Expected to run on UI thread!");
        }
    }

    // 构建query string
    public static String buildQuery(HashMap<String, String> params, EncodeType encodeType) {
        StringBuilder finalQueryBuilder = new StringBuilder();
        // A null map yields an empty string; pairs follow HashMap iteration order, so unlike
        // buildSortedQuery the output is not sorted.
        if (params != null) {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                if (finalQueryBuilder.length() > 0) {
                    finalQueryBuilder.append("&");
                }
                finalQueryBuilder.append(entry.getKey());
                finalQueryBuilder.append("=");
                finalQueryBuilder.append(encodeParam(encodeType, entry.getValue()));
            }
        }
        return finalQueryBuilder.toString();
    }

    public static boolean isMainThread() {
        // Compares the identity of the main looper's thread with that of the calling thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
