/*
 * Park bottom panel view whose members hold no logic of their own: onHide only defers to the base
 * class, while click handling and setSubView do nothing.
 */
package com.baidu.navisdk.pronavi.ui.park.bottom

import android.annotation.SuppressLint
import android.view.View
import com.baidu.navisdk.module.park.ParkInfo
import com.baidu.navisdk.ui.routeguide.widget.BaseRouteGuideView

class ParkBottomPanel : BaseRouteGuideView, View.OnClickListener {

    companion object {

    }

    protected constructor() : super(null,null){}

    override fun onHide() {
        super.onHide()
    }

    override fun onClick(view: View?) {
    }

    @SuppressLint("SetTextI18n")
    fun setSubView(parkInfo: ParkInfo?) {}

}
