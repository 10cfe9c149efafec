/*
 * Ties a presenter to the activity lifecycle: createPresenter runs before super.onCreate so
 * mPresenter is set before the base class restores state, and onDestroy releases and nulls it.
 */
package com.syrevan.snail.base.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseMvpActivity<P extends IPresenter> extends AppCompatActivity implements IMvp<P> {

	protected P mPresenter;

	@Override
	public void destroyPresenter() {
		if (mPresenter != null) {
			mPresenter.destroy();
			mPresenter = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mPresenter = createPresenter();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		destroyPresenter();
		super.onDestroy();
	}
}
