// Stand-in for the map SDK's SearchResult: the error code a search answer carries.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        /**
         * Only NO_ERROR exists here, so every result reports success, whereas the SDK's enum also
         * has failure codes.
         */
        NO_ERROR
    }
}
