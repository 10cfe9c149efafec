/*
 * Takes the address name produced for a location request, logs it under the panel component's tag,
 * and hands it to RGUgcReportPanelTalosComponent, which sends it to its page.
 */
package com.baidu.navisdk.pronavi.ui.ugc

import com.baidu.navisdk.ugc.talos.report.UgcReportTalos
import com.baidu.navisdk.util.common.LogModule

internal class GeoAddressListener(
    private val component: RGUgcReportPanelTalosComponent,
) :
    UgcReportTalos.NameCallback {
    override fun onResult(address: String) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(RGUgcReportPanelTalosComponent.getTag(component), "onGeoAddressSuccess: $address")
        }
        RGUgcReportPanelTalosComponent.onGeoNameReceived(component, address);
    }
}
