/*
 * Declares how callers reset, load, query and choose the A/B test configuration, with the same
 * method names that ABTestModule uses to keep that data.
 */
package com.baidu.navisdk.framework.interfaces;

import android.os.Bundle;

import com.baidu.navisdk.module.abtest.model.ABTestBundleModel;

import org.json.JSONObject;

/** The A/B test API of the navigation framework. */
public interface ABTestApi extends NaviInterface {
    void resetAbTest();

    void applyAbTestConfig(JSONObject obj);

    Bundle getAbTestBundle(int abId);

    ABTestBundleModel getAbTestModel(int abId);

    void setAbTestGroup(int abId);
}
