/*
 * Owns the bottom bar container and a settings page that is built only when API code 5003 asks for
 * it. LiveData from RGPageStateVm and NaviPreviewViewModel drives that page's visibility, its
 * enabled state and its availability. Other API codes show or hide the container or reset the
 * page, and onDestroy releases it. Because the page is reached through a nullable field, signals
 * that arrive before 5003 are dropped.
 */
package com.baidu.navisdk.pronavi.ui.newnavi.component

import android.content.res.Configuration
import android.view.View
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.module.newguide.settings.RGBottomBarSettingsPage
import com.baidu.navisdk.pronavi.data.vm.NaviPreviewViewModel
import com.baidu.navisdk.pronavi.data.vm.RGPageStateVm
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext

class RGNewBottomComponent(context: UiContext) : RGUiComponent<UiContext>(context) {

    override fun tag(): String {
        return "RGNewBottomComponent"
    }

    override fun containerId(): Int {
        return R.id.bn_rg_bottombar_container
    }

    private var settingsPage: RGBottomBarSettingsPage? = null

    /**
     * Created on first use with the activity, context, preferences, bottom bar controller and this
     * component; later calls reuse it.
     */
    private fun getSettingsPage(): RGBottomBarSettingsPage {
        if (settingsPage == null) {
            settingsPage = RGBottomBarSettingsPage(
                context.getActivity(),
                context,
                context.getPreferences(),
                context.getBottomBarController(),
                this@RGNewBottomComponent
            )
        }
        return settingsPage!!
    }

    /**
     * Null values from settingsVisible and settingsEnabled are ignored, so the page keeps its
     * previous state.
     */
    override fun initLiveData() {
        super.initLiveData()
        val viewModel = context.getViewModel(RGPageStateVm::class.java)
        viewModel?.settingsVisible?.observe(this) { curValue ->
            if (curValue != null) {
                if (curValue) {
                    settingsPage?.showSettings()
                } else {
                    settingsPage?.hideSettings()
                }
            }
        }

        viewModel?.settingsEnabled?.observe(this) { curValue ->
            curValue?.let {
                settingsPage?.setSettingsEnabled(it)
            }
        }

        viewModel?.bottomVisible?.observe(this) { curValue ->
            onSettingsShowChanged(curValue)
        }

        context.getViewModel(NaviPreviewViewModel::class.java)?.previewType?.observe(this) { curValue ->
            onBottomBarStateChanged(curValue)
        }
    }

    /**
     * A null preview type also counts as available, since null is not equal to 2.
     */
    private fun onBottomBarStateChanged(curValue: Int?) {
        // Settings are available for every preview type except 2.
        settingsPage?.setSettingsAvailable(curValue != 2)
    }

    /**
     * Fed by bottomVisible, which calls showSettingsPage or hideSettingsPage, while
     * settingsVisible calls showSettings or hideSettings.
     */
    private fun onSettingsShowChanged(curValue: Boolean) {
        if (curValue) {
            settingsPage?.showSettingsPage()
        } else {
            settingsPage?.hideSettingsPage()
        }
    }

    /**
     * Codes 5001, 5002, 5003 and 5005 are handled here; any other code goes to the base component.
     */
    override fun handleApi(api: ApiRequest): ApiResult? {
        when (api.code) {
            5001 -> {
                containerView.visibility = View.VISIBLE
                return null
            }

            5002 -> {
                containerView.visibility = View.GONE
                return null
            }

            5003 -> {
                // Creates the page on the first request, which is what lets the LiveData observers
                // take effect.
                return ApiResult.create().put("resultA", getSettingsPage())
            }

            5005 -> {
                // Does nothing if 5003 has not yet created the page.
                settingsPage?.resetSettings()
                return null
            }

            else -> {
                return super.handleApi(api)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Releases the page after base teardown; the field still holds the released instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        settingsPage?.release()
    }
}
