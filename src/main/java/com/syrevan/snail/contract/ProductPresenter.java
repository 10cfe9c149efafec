package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

/**
 * 商品
 */

public interface ProductPresenter extends IPresenter<ProductModel, ProductView> {

  /**
   * 加载商品列表信息
   */
  void loadProducts();
}
