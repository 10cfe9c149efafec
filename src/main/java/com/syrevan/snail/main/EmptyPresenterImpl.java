/*
 * Presenter with no actions; its one override supplies a new EmptyModelImpl, with BasePresenter
 * used as a raw type.
 */
package com.syrevan.snail.main;

import com.syrevan.snail.base.mvp.BasePresenter;

public class EmptyPresenterImpl extends BasePresenter implements EmptyPresenter {

    @Override
    public EmptyModel createModel() {
        return new EmptyModelImpl();
    }
}
