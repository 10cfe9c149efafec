package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.BuyRecord;
import com.syrevan.snail.model.SynthesizeQueryInfo;

import java.util.List;

/**
 * 续航综合查询
 */

public interface SynthesizeView extends IView {

  /**
   * 获取续航综合查询信息
   */
  void showSynthesizeInfo(SynthesizeQueryInfo info);

  /**
   * 显示查询用户购买记录
   */
  void showBuyRecords(List<BuyRecord> data);
}
