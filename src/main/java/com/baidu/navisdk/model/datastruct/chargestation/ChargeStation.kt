package com.baidu.navisdk.model.datastruct.chargestation

/** A charging station along the route. */
class ChargeStation
