package com.baidu.navisdk.pronavi.data

/** What the guidance knows about the highway being driven. */
class HighwayInfo
