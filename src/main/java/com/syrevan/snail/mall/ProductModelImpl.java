/*
 * Loads the mall's product list through BaseModel.request and subscribes the caller's observer.
 * The list arrives bare, without the BaseResponse wrapper, so its observer type differs from the
 * one in ManualModelImpl.
 */
package com.syrevan.snail.mall;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.ProductModel;
import com.syrevan.snail.model.bean.Product;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

import java.util.List;

/**
 * 商城数据层
 */
public class ProductModelImpl extends BaseModel implements ProductModel {

    @Override
    public void loadProducts(Context context, Observer<List<Product>> subscriber) {
        request(RetrofitClient.getInstance(context).getMallService().getMall()).subscribe(subscriber);
    }
}
