// Stand-in for SwipeToLoadLayout's com.aspsine.swipetoloadlayout.SwipeTrigger (not served):
// the callbacks a header or footer view gets while it is pulled and released.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
