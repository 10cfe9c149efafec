/*
 * Contract for views that build and later release their presenter.
 */
package com.syrevan.snail.base.mvp;

public interface IMvp<P extends IPresenter> {

	P createPresenter();

	void destroyPresenter();
}
