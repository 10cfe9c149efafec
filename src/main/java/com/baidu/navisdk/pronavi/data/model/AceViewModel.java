/*
 * Store of LiveData holders for the route-guidance ACE views: state, tips, texts, bubble and icon.
 * Callers fetch the holders to observe or set them. getPanelModel2 works differently: it reads
 * panel data on demand from BNRouteGuider into a Bundle and wraps it in an AcePanelModel.
 */
package com.baidu.navisdk.pronavi.data.model;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.pageframe.store.data.BaseStore;
import com.baidu.navisdk.ui.routeguide.ace.AceBubble;
import com.baidu.navisdk.ui.routeguide.ace.AceIcon;
import com.baidu.navisdk.ui.routeguide.ace.AcePanelModel;
import com.baidu.navisdk.ui.routeguide.ace.AceStatusModel;
import com.baidu.navisdk.ui.routeguide.ace.SmartTrafficModel;
import com.baidu.navisdk.util.common.LogModule;

import java.util.ArrayList;

public final class AceViewModel extends BaseStore {

    private final MutableLiveData<AceStatusModel> aceStateLive = new MutableLiveData<AceStatusModel>();
    private final MutableLiveData<SmartTrafficModel> aceTipsLive = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<CharSequence>> aceTextsLive = new MutableLiveData<>();
    private final MutableLiveData<AceBubble> aceBubbleLive = new MutableLiveData<>();
    private final MutableLiveData<AceIcon> aceIconLive = new MutableLiveData<>();

    public AceViewModel() {
        // postValue delivers on the main thread later, so getValue can still return null right
        // after construction.
        aceStateLive.postValue(new AceStatusModel());
    }

    public final MutableLiveData<AceIcon> getAceIconLive() {
        return aceIconLive;
    }

    public final AcePanelModel getPanelModel2() {
        Bundle bundle = new Bundle();
        // The route guider fills this fresh bundle with the panel fields read below.
        BNRouteGuider.getInstance().getRouteInfoInUniform(47, bundle);
        LogModule logModule = LogModule.ACE;
        // Logs the whole bundle at error level, but only when the ACE module is loggable.
        if (logModule.isLoggable()) {
            logModule.e("getPanelModel(), bundle = " + bundle);
        }

        // bid stays empty unless the bundle holds it. It is stored as a long and turned into its
        // decimal string, so 123 becomes "123".
        String bid = "";
        if (bundle.containsKey("bid")) {
            bid = String.valueOf(bundle.getLong("bid"));
        }
        // If the content, url or voice key is missing, Bundle.getString returns null for it.
        return new AcePanelModel(bid, bundle.getString("content"), bundle.getString("url"), bundle.getString("voice"));
    }

    public final MutableLiveData<SmartTrafficModel> getAceTipsLive() {
        return aceTipsLive;
    }

    public final MutableLiveData<AceBubble> getAceBubbleLive() {
        return aceBubbleLive;
    }

    public final MutableLiveData<AceStatusModel> getAceStateLive() {
        return aceStateLive;
    }

    public final MutableLiveData<ArrayList<CharSequence>> getAceTextsLive() {
        return aceTextsLive;
    }

}
