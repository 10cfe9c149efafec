/*
 * Stores the driving-mode flag under is_in_driving_mode in the inherited data store.
 */
package com.baidu.navisdk.b4nav.func.bindroute;

import com.baidu.navisdk.b4nav.framework.repository.BaseRepository;
import com.baidu.navisdk.framework.lifecycle.MultiOptionLiveData;

public class DrivingModeRepository  extends BaseRepository {

    private MultiOptionLiveData lifecycle;

    public void setDrivingMode(boolean isDrivingMode){
        put("is_in_driving_mode", isDrivingMode);
    }

    public boolean isDrivingMode(){
        return get("is_in_driving_mode",false);
    }

    public MultiOptionLiveData getLifecycle() {
        return lifecycle;
    }

    /**
     * Empty body, so a reset that calls clear() keeps the driving-mode flag and any other stored
     * values.
     */
    @Override
    public void clear() {

    }
}
