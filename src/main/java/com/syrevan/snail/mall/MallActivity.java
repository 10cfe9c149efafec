/*
 * Shows the mall's products in a RecyclerView. init links the presenter to this activity, wires
 * the adapter and asks the presenter to load. The presenter then calls showProducts, which
 * replaces the adapter's data and redraws every row. A tap looks up the product by the holder's
 * position and hands its url to IntentUtils.
 */
package com.syrevan.snail.mall;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.contract.ProductPresenter;
import com.syrevan.snail.contract.ProductView;
import com.syrevan.snail.model.bean.Product;
import com.syrevan.snail.util.IntentUtils;

import java.util.List;

/**
 * 商城
 * <p>
 * The product pictures; a tap opens the product's detail page as the dashboard's mall does.
 */
public class MallActivity extends BaseActivity<ProductPresenter> implements ProductView {

    private ProductAdapter adapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_mall;
    }

    @Override
    public ProductPresenter createPresenter() {
        return new ProductPresenterImpl();
    }

    @Override
    protected MallActivity thisActivity() {
        return this;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must come before loadProducts. ProductPresenterImpl.loadProducts does nothing while it
        // lacks a context, model or view.
        mPresenter.create(thisActivity());
        tvTitle.setText("商城");
        toolbar.setNavigationOnClickListener(this::onBackClick);

        adapter = new ProductAdapter();
        adapter.setOnItemClickListener(this::onProductClick);
        RecyclerView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        mPresenter.loadProducts();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onProductClick(BaseAdapter a, BaseViewHolder holder, View view) {
        // The item is looked up by the holder's current adapter position. A null item makes the
        // tap do nothing.
        Product product = adapter.getItem(holder.getAdapterPosition());
        if (product != null) {
            IntentUtils.openTaobaoDetail(thisActivity(), product.getUrl());
        }
    }

    @Override
    public void showProducts(List<Product> data) {
        // The whole list is swapped and redrawn at once, so no per-item change animations run.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }
}
