package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.model.request.GoodsReturnRequest;

import java.io.File;

/**
 * 出货归还
 */

public interface GoodsReturnPresenter extends IPresenter<GoodsReturnModel, GoodsReturnView> {

  /**
   * 上传图片
   */
  void uploadImage(File file);

  /**
   * 提交出货归还
   */
  void submitGoodsReturn(GoodsReturnRequest request);

  /**
   * 获取出货归还列表
   */
  void getGoodsReturnList(long userId);
}
