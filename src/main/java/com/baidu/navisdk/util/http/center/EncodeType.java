/*
 * A request picks one of these two encoders for its parameter values.
 */
package com.baidu.navisdk.util.http.center;

/** How request parameter values are encoded: by Java's URLEncoder or by the map engine's encoder. */
public enum EncodeType {
    JAVA, ENGINE
}
