// Stand-in for the Talos dynamic-page view container of the map SDK (com.baidu.talos), which is not
// served: only the state listener type that the navigation SDK implements.
package com.baidu.talos.view;

public class Container {
    /** Told about the state of a Talos page's container. */
    public interface StateListener {
    }
}
