/*
 * Presenter contract: bound to a view, it exposes its model, view and context.
 */
package com.syrevan.snail.base.mvp;

import android.content.Context;

public interface IPresenter<M extends IModel, V extends IView> {

	void create(V v);

	void destroy();

	Context getContext();

	M getModel();

	V getView();
}
