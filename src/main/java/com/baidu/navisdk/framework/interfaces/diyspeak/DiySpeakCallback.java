/*
 * Marker interface extending NaviCallback with no members of its own.
 */
package com.baidu.navisdk.framework.interfaces.diyspeak;

import com.baidu.navisdk.framework.interfaces.NaviCallback;

public interface DiySpeakCallback extends NaviCallback {

}
