/*
 * Gives access to a speak data holder and its matching callback.
 */
package com.baidu.navisdk.framework.interfaces.diyspeak;

public interface DiySpeakApi {

    DiySpeakData getSpeakData();


    DiySpeakCallback getSpeakCallback();
}
