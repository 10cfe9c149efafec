// Stand-in for the map SDK's GeoCodeResult: the answer to a forward geocode, which the app never asks for.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * This class is empty here, whereas the SDK's GeoCodeResult also carries the found location and
 * address.
 */
public class GeoCodeResult extends SearchResult {
}
