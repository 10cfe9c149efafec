/*
 * A read-only pair: it has getters and no setters.
 */
package com.baidu.navisdk.util.http.center;

/** One request parameter. */
public interface NameValuePair {
    String getName();

    String getValue();
}
