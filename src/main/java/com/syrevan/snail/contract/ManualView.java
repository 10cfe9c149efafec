package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.response.data.ManualResponse;

import java.util.List;

/**
 * 说明书
 */

public interface ManualView extends IView {

  /**
   * 展示使用说明书列表
   */
  void showManuals(List<ManualResponse> response);
}
