/*
 * Builds recognition models from the current vehicle and route-guide state. createBaseModel starts
 * from a model typed by vehicle and fills scene, language, wake-word mode and recognize mode from
 * the shared config. It adds a tag when the parking-lot list component reports a selection.
 * createModel and createModelWithEntities add an action, and entities for the latter, then apply
 * the config again to the finished model. getModelText builds a fresh base model only to log and
 * return its text, and one lazily created instance serves every caller.
 */
package com.baidu.navisdk.ui.routeguide.asr;

import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.asr.interfaces.AsrModelProvider;
import com.baidu.navisdk.asr.model.AsrModel;
import com.baidu.navisdk.module.asr.model.AsrModelConfig;
import com.baidu.navisdk.module.vehiclemanager.VehicleManager;
import com.baidu.navisdk.ui.routeguide.RouteGuideManager;
import com.baidu.navisdk.util.common.LogModule;

import org.json.JSONArray;

/**
 * 导航语音识别模型提供者
 * <p>
 * 负责为导航业务场景构建 AsrModel。
 */
public class AsrNavModelProvider implements AsrModelProvider {

    private static volatile AsrNavModelProvider instance;

    private AsrNavModelProvider() {
        // 私有构造函数，防止外部直接实例化
    }

    /**
     * 获取单例实例
     *
     * @return AsrNavModelProvider 单例
     */
    public static AsrNavModelProvider getInstance() {
        // This is double-checked locking: the volatile field makes the instance built inside the
        // lock visible to threads that skip the lock.
        if (instance == null) {
            synchronized (AsrNavModelProvider.class) {
                if (instance == null) {
                    instance = new AsrNavModelProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public AsrModel createModel(String action) {
        AsrModel model = createBaseModel().setAction((Object) action);
        AsrModelConfig.applyTo(model);
        return model;
    }

    @Override
    public AsrModel createModelWithEntities(String action, JSONArray entities) {
        AsrModel model = buildModel(action, entities);
        AsrModelConfig.applyTo(model);
        return model;
    }

    @Override
    public String getModelText() {
        // Each call builds a new base model, so the parking-lot component is queried again every
        // time.
        AsrModel model = createBaseModel();
        LogModule.ASR.e("BNAsrNavModel", model.getText());
        return model.getText();
    }

    @Override
    public AsrModel createBaseModel() {
        AsrModel model = createVehicleModel()
                .setScene(AsrModelConfig.getScene())
                .setLanguage(AsrModelConfig.getLanguage())
                .setWakeWordMode(AsrModelConfig.getWakeWordMode())
                .setRecognizeMode(AsrModelConfig.getRecognizeMode());

        applyParkingLotSelection(model);

        return model;


    }

    // ==================== 公开方法 ====================

    /**
     * 按当前车辆类型创建 AsrModel
     *
     * @return AsrModel
     */
    public static AsrModel createVehicleModel() {

        AsrModel model = new AsrModel();
        // Primary type 1 maps straight to vehicle type 6 and skips the secondary lookup. Otherwise
        // secondary types 1, 2 and 3 map to 1, 5 and 4, so secondary 2 gives 5. Any other
        // secondary value leaves the model's default vehicle type in place.
        if (VehicleManager.getInstance().getPrimaryType() == 1) {
            model.setVehicleType(6);
            return model;
        }
        switch (VehicleManager.getInstance().getSecondaryType()) {
            case 1: {
                model.setVehicleType(1);
                break;
            }
            case 2: {
                model.setVehicleType(5);
                break;
            }
            case 3: {
                model.setVehicleType(4);
                break;
            }
            default:
                break;
        }
        return model;
    }

    public AsrModel buildModel(String entity, JSONArray entities) {
        // Unlike createModelWithEntities, this method does not apply the config a second time.
        AsrModel model = createBaseModel().setAction((Object) entity).setEntities(entities);
        return model;
    }

    // ==================== 私有方法 ====================

    /**
     * 应用停车场列表选择状态到 AsrModel
     *
     * @param model AsrModel 实例
     */
    private void applyParkingLotSelection(AsrModel model) {
        // Asks the parking-lot list component for its state in query mode 3. A null result counts
        // as false, so the tag is added only when resultA is true.
        ApiResult result = RouteGuideManager.getInstance()
                .getComponentManager()
                .getComponentMap().getComponent("RGParkingLotListComponent")
                .setQueryMode(3)
                .execute();
        boolean resultA = false;
        if (result != null) {
            resultA = result.getBoolean("resultA", Boolean.valueOf(false)).booleanValue();
        }
        if (resultA) {
            model.addTag("park_select");
        }
    }
}
