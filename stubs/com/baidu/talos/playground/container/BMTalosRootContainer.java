// Stand-in for the Talos dynamic-page container of the map SDK (com.baidu.talos), which is not
// served: only the listener type that the navigation SDK's page listeners implement.
package com.baidu.talos.playground.container;

public class BMTalosRootContainer {
    /** Receives the events of a Talos page. */
    public interface OnEventListener {
    }
}
