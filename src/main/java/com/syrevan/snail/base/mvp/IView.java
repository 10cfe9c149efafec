/*
 * Minimal view contract for showing and hiding a loading indicator with text.
 */
package com.syrevan.snail.base.mvp;

public interface IView {

	void showLoading(String loadingInfo);

	void hideLoading();
}
