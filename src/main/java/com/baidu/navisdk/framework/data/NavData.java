/*
 * An immutable pair that DataCenter posts to a key's observers whenever that key is put.
 */
package com.baidu.navisdk.framework.data;

/** One value of the navigation data centre, with the key it is stored under. */
public class NavData {
    public final String key;
    public final Object value;

    public NavData(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
