package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.NoticeInfo;

/**
 * 通知通告
 */

public interface NoticeView extends IView {

  /**
   * 展示通知通告
   */
  void showNotice(NoticeInfo data);
}
