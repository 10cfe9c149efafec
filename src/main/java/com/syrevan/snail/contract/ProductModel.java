package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.bean.Product;

import java.util.List;

import io.reactivex.Observer;

/**
 * 商品
 */

public interface ProductModel extends IModel {

  /**
   * 获取商品列表
   */
  void loadProducts(Context context, Observer<List<Product>> subscriber);
}
