/*
 * Supplies the guidance model, typed as service-area data, to callers.
 */
package com.baidu.navisdk.framework.interfaces.pronavi;

import com.baidu.navisdk.module.pronavi.model.ServiceAreaData;

public interface ProNaviModelProvider {

    /**
     * 获取引导模型
     */
    ServiceAreaData getProNaviModel();
}
