/*
 * View contract reporting partner-application failures with an error and a from string.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;

public interface PartnerView extends IView {

  void showPartnerError(Throwable e, String from);
}
