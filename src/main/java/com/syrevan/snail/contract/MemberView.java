package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.MemberInfo;

/**
 * 会员信息
 */

public interface MemberView extends IView {

  /**
   * 显示用户信息
   */
  void showMemberInfo(MemberInfo data);
}
