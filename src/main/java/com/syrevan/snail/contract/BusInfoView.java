/*
 * View contract receiving the four bus detail sets: statements, recharge records and terminals as
 * lists, and member info as a single object.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.BusRechargeRecord;
import com.syrevan.snail.model.BusStatementInfo;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.TerminalInfo;

import java.util.List;

public interface BusInfoView extends IView {
    void showStatements(List<BusStatementInfo> stateInfo);
    void showRechargeRecords(List<BusRechargeRecord> busRechargeRecords);
    void showMemberInfo(MemberInfo memberInfo);
    void showTerminals(List<TerminalInfo> terminalInfoList);
}
