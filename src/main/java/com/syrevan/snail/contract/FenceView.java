package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.bean.FenceResponse;

import java.util.List;

/**
 * 电子围栏
 */

public interface FenceView extends IView {

  /**
   * 展示围栏信息
   */
  void showFences(List<FenceResponse> data);

  /**
   * 显示错误
   */
  void showError(Throwable e);
}
