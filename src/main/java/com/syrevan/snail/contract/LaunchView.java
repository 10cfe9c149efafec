/*
 * View contract that receives the fetched LaunchInfo for display.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.LaunchInfo;

public interface LaunchView extends IView {
    void showLaunchInfo(LaunchInfo info);
}
