/*
 * Holds a callback, an activity and two dialogs, and releases all of them when the companion's
 * destroy is given a non-null instance.
 */
package com.baidu.navisdk.module.ar

import android.app.Activity
import com.baidu.navisdk.ui.widget.BNCommonProgressDialog
import com.baidu.navisdk.util.common.LogModule

class ArNaviEntrance {
    private var callback: Callback2? = null
    private var activity: Activity? = null
    private var progressDialog: BNCommonProgressDialog? = null
    private var arDialog: ArNaviDeclareDialog? = null

    private fun dismissArDialog() {
        if (arDialog?.isShowing == true) {
            arDialog?.dismiss()
            arDialog = null
        }
    }

    private fun dismissProgressDialog() {
        // The dialog is dismissed only while the activity is not finishing; otherwise the dialog
        // and its reference are kept.
        if (progressDialog?.isShowing == true && activity?.isFinishing != true) {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    private fun onDestroy() {
        if (LOGGER.isDebug) {
            LOGGER.e(TAG, "onDestroy ")
        }
        // The activity is cleared last because dismissProgressDialog reads it to decide whether to
        // dismiss.
        callback = null
        dismissProgressDialog()
        dismissArDialog()
        activity = null
    }

    interface Callback2

    companion object {
        private const val TAG = "BNARNaviEntrance"
        private val LOGGER = LogModule.PRO_NAV

        fun destroy(arNaviEntrance: ArNaviEntrance?) {
            arNaviEntrance ?: return
            arNaviEntrance.onDestroy()
        }
    }
}
