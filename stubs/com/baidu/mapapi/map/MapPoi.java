// Stand-in for the map SDK's MapPoi: a point of interest tapped on the map. The stand-in map shows no
// points of interest, so none is ever passed; the app only names the type in its click listener.
package com.baidu.mapapi.map;

/**
 * This class is empty here, whereas the SDK's MapPoi also gives the point's name and position.
 */
public final class MapPoi {
}
