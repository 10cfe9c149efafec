package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.bean.Product;

import java.util.List;

/**
 * 商品
 */

public interface ProductView extends IView {
  /**
   * 显示商品列表信息
   */
  void showProducts(List<Product> data);
}
