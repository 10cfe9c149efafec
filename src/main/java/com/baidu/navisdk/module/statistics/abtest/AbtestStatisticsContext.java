package com.baidu.navisdk.module.statistics.abtest;

/** The statistics context that A/B test data models report to. */
public interface AbtestStatisticsContext {
}
