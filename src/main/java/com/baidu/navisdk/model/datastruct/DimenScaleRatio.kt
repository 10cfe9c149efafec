package com.baidu.navisdk.model.datastruct

/** How much a named widget's dimensions are scaled in portrait and in landscape. */
class DimenScaleRatio(val name: String, val port: Float, val land: Float)
