/*
 * Member-info presenter contract, bound to MemberModel and MemberView types.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

/**
 * 会员信息
 */

public interface MemberPresenter extends IPresenter<MemberModel, MemberView> {

  void getMemberInfo(long uid);
}
