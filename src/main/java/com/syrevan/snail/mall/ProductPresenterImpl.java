/*
 * Runs the mall's single product load. loadProducts shows a loading message and asks
 * ProductModelImpl for the list. On either outcome it hides the message, then either shows the
 * products or toasts the error.
 */
package com.syrevan.snail.mall;

import android.content.Context;

import com.syrevan.snail.R;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.ProductModel;
import com.syrevan.snail.contract.ProductPresenter;
import com.syrevan.snail.contract.ProductView;
import com.syrevan.snail.model.bean.Product;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * Presenter of the mall: loads the product list and keeps the view's loading state in step.
 */
public class ProductPresenterImpl extends BasePresenter<ProductModel, ProductView> implements ProductPresenter {

    @Override
    public ProductModel createModel() {
        return new ProductModelImpl();
    }

    @Override
    public void loadProducts() {
        ProductModel model = getModel();
        ProductView view = getView();
        Context context = getContext();
        // The view is required up front, unlike in the dashboard presenter, because showLoading is
        // called before the request is made.
        if (context == null || model == null || view == null) {
            return;
        }

        view.showLoading(context.getString(R.string.loading_and_wait));

        // Products come as a bare list, so a plain observer delivers them.
        model.loadProducts(context, new DisposableObserver<List<Product>>() {
            @Override
            public void onNext(List<Product> products) {
                // The view is looked up again. If it is gone, the products are dropped and there
                // is no loading message left to hide.
                ProductView v = getView();
                if (v != null) {
                    v.hideLoading();
                    v.showProducts(products);
                }
            }

            @Override
            public void onError(Throwable e) {
                ProductView v = getView();
                if (v != null) {
                    v.hideLoading();
                }
                // The toast does not depend on the view, so it still appears after the view has
                // gone.
                BaseModel.toast(e);
            }

            @Override
            public void onComplete() {
                // Empty
            }
        });
    }
}
