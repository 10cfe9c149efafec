/*
 * applyAbTestConfig turns each numeric top-level key of a JSON object into a Bundle of string
 * values and stores it under that test id. getAbTestBundle reads those bundles. getAbTestModel
 * reloads a registered model from its bundle on each call. resetAbTest empties both maps and the
 * group.
 */
package com.baidu.navisdk.module.abtest;

import android.os.Bundle;

import com.baidu.navisdk.module.abtest.model.ABTestBundleModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the A/B test configuration: for each test id, its values as the cloud config gives them
 * ({"id": {"key": value, ...}}), the group the user is in and the data models loaded for it.
 */
public class ABTestModule {
    private final Map<Integer, Bundle> bundles = new HashMap<>();
    private final Map<Integer, ABTestBundleModel> models = new HashMap<>();
    /**
     * -1 means no group has been chosen.
     */
    private int group = -1;

    public void applyAbTestConfig(JSONObject obj) {
        if (obj == null) {
            return;
        }
        for (Iterator<String> ids = obj.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONObject values = obj.optJSONObject(id);
            if (values == null) {
                // A value that is not a JSON object is skipped.
                continue;
            }
            Bundle bundle = new Bundle();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns numbers into text, so {"12": {"on": 1}} stores "on" = "1" under
                // test 12.
                bundle.putString(key, values.optString(key));
            }
            try {
                // A later entry for the same id replaces the whole bundle, and a key such as "x"
                // fails parseInt and is dropped.
                bundles.put(Integer.parseInt(id), bundle);
            } catch (NumberFormatException e) {
                // not a test id
            }
        }
    }

    public Bundle getAbTestBundle(int abId) {
        return bundles.get(abId);
    }

    public ABTestBundleModel getAbTestModel(int abId) {
        ABTestBundleModel model = models.get(abId);
        if (model != null) {
            // The bundle is null when the config had no entry for that id.
            model.onLoadData(bundles.get(abId));
        }
        return model;
    }

    public void setAbTestGroup(int abId) {
        group = abId;
    }

    public void resetAbTest() {
        bundles.clear();
        models.clear();
        group = -1;
    }
}
