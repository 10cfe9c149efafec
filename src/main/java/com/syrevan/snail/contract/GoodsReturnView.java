package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.GoodsReturnRecord;

import java.util.List;

/**
 * 出货归还
 */

public interface GoodsReturnView extends IView {
  /**
   * 显示出货记录列表
   */
  void showGoodsReturnList(List<GoodsReturnRecord> data);

  /**
   * 显示上传错误
   */
  void showUploadError(String message, Throwable e);

  /**
   * 显示错误
   */
  void showError(Throwable e);
}
