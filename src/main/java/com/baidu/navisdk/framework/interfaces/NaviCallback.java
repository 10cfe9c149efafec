/*
 * Declares the five lifecycle hooks, from start to destroy, that a host forwards to its page.
 */
package com.baidu.navisdk.framework.interfaces;

/** Marks a callback of the navigation framework's API; a page gets its host's lifecycle through it. */
public interface NaviCallback {

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
