package com.baidu.navisdk.pronavi.logic.func.multimap.interfaces

/** Told when a map switch's animation parameters are applied. */
interface MapParamsListener
