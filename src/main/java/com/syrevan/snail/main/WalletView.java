/*
 * Lists the callbacks a presenter uses to hand wallet data to the screen, matching the
 * WalletPresenter requests by name. WalletFragment treats null member info as a reset to its
 * defaults.
 */
package com.syrevan.snail.main;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.AllShare;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.RechargeRecord;
import com.syrevan.snail.model.RecomPurchaseReward;
import com.syrevan.snail.model.StatementInfo;
import com.syrevan.snail.model.TerminalInfo;

import java.util.List;

public interface WalletView extends IView {

  void showAllShare(AllShare allShare);

  void showRewards(List<RecomPurchaseReward> rewards);

  void showMemberInfo(MemberInfo memberInfo);

  void showTerminals(List<TerminalInfo> terminals);

  void showStatements(List<StatementInfo> statements);

  void showRechargeRecords(List<RechargeRecord> rechargeRecords);
}
