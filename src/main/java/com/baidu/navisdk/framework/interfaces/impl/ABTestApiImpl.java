/*
 * Adapts the AB test API onto one ABTestModule created per instance. Every method forwards its
 * argument unchanged and returns the module's result, so separate instances hold separate modules.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import android.os.Bundle;

import com.baidu.navisdk.framework.interfaces.ABTestApi;
import com.baidu.navisdk.module.abtest.ABTestModule;
import com.baidu.navisdk.module.abtest.model.ABTestBundleModel;

import org.json.JSONObject;

public class ABTestApiImpl implements ABTestApi {

    /**
     * Created in the constructor and never reassigned, so it is non-null for every forwarded call.
     */
    private ABTestModule abTestModule;

    public ABTestApiImpl() {
        abTestModule = new ABTestModule();
    }

    @Override
    public void resetAbTest() {
        abTestModule.resetAbTest();
    }

    @Override
    public void applyAbTestConfig(JSONObject obj) {
        abTestModule.applyAbTestConfig(obj);
    }

    @Override
    public Bundle getAbTestBundle(int abId) {
        return abTestModule.getAbTestBundle(abId);
    }

    @Override
    public ABTestBundleModel getAbTestModel(int abId) {
        return abTestModule.getAbTestModel(abId);
    }

    @Override
    public void setAbTestGroup(int abId) {
        abTestModule.setAbTestGroup(abId);
    }

}
