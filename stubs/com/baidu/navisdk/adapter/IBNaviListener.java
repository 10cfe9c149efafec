// Stand-in for the navigation SDK's IBNaviListener: guidance events; the stand-in engine calls
// onNaviGuideEnd when guidance is quit.
package com.baidu.navisdk.adapter;

public interface IBNaviListener {

    void onArriveDestination();

    void onNaviGuideEnd();
}
