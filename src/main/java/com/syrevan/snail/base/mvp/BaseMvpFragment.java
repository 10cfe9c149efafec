/*
 * Same presenter lifecycle for fragments: createPresenter runs before super.onCreate, and
 * onDestroy releases the presenter and clears the field, so later reads see null.
 */
package com.syrevan.snail.base.mvp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseMvpFragment<P extends IPresenter> extends Fragment implements IMvp<P> {

	protected P mPresenter;

	@Override
	public void destroyPresenter() {
		if (mPresenter != null) {
			mPresenter.destroy();
			mPresenter = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mPresenter = createPresenter();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		destroyPresenter();
		super.onDestroy();
	}
}
