/*
 * Presenter interface that adds nothing and uses IPresenter as a raw type, with no model or view
 * type arguments.
 */
package com.syrevan.snail.main;

import com.syrevan.snail.base.mvp.IPresenter;

public interface EmptyPresenter extends IPresenter {
}
