/*
 * Declares the wallet screen's requests, each keyed by user id, which a presenter turns into model
 * queries and WalletView callbacks.
 */
package com.syrevan.snail.main;

import com.syrevan.snail.base.mvp.IPresenter;

public interface WalletPresenter extends IPresenter<UserRecordsModel, WalletView> {

  void getAllShare(long userId);

  void getRewards(long userId);

  void getMemberInfo(long userId);

  void getStatements(long userId);

  void getTerminals(long userId);

  void getRechargeRecords(long userId);
}
