package com.baidu.navisdk.yellowtipdata.model.data

/** A yellow tip (a notice bar) shown during navigation. */
class YellowTipData
