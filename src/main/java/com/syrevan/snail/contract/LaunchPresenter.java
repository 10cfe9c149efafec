/*
 * Presenter contract with one no-argument trigger for loading launch info.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

public interface LaunchPresenter extends IPresenter<LaunchModel, LaunchView> {
    void getLaunch();

}
