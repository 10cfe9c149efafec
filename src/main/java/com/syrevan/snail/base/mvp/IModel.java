/*
 * Lets a presenter pass its view's lifecycle owner to a model.
 */
package com.syrevan.snail.base.mvp;

import androidx.lifecycle.LifecycleOwner;

public interface IModel {

	void lifecycle(LifecycleOwner lifecycleOwner);
}
