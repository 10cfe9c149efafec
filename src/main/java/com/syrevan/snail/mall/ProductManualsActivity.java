/*
 * Lists product manuals. init links the presenter to this activity, attaches a ManualAdapter to
 * the list and asks the presenter for the manuals. The presenter then calls showManuals, which
 * replaces the list contents. A tap builds an Intent for WebBrowserActivity carrying the manual's
 * url and device name.
 */
package com.syrevan.snail.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.contract.ManualView;
import com.syrevan.snail.model.response.data.ManualResponse;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.web.WebBrowserActivity;

import java.util.List;

/**
 * 产品说明
 * <p>
 * The manuals per device model; a tap opens the manual's page in WebBrowserActivity.
 */
public class ProductManualsActivity extends BaseActivity<com.syrevan.snail.contract.ManualPresenter> implements ManualView {

    private ManualAdapter adapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_product_manuals;
    }

    @Override
    public com.syrevan.snail.contract.ManualPresenter createPresenter() {
        // The unqualified ManualPresenter is the class in this package, not the contract interface
        // of the same name, which is why the return type is fully qualified.
        return new ManualPresenter();
    }

    @Override
    protected ProductManualsActivity thisActivity() {
        return this;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Links the presenter to this activity before getManuals is requested below.
        mPresenter.create(thisActivity());
        tvTitle.setText("产品说明");
        toolbar.setNavigationOnClickListener(this::onBackClick);

        adapter = new ManualAdapter();
        adapter.setOnItemClickListener(this::onManualClick);
        RecyclerView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        mPresenter.getManuals();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onManualClick(BaseAdapter a, BaseViewHolder holder, View view) {
        // The manual is looked up by the holder's current position. A null result makes the tap do
        // nothing.
        ManualResponse manual = adapter.getItem(holder.getAdapterPosition());
        if (manual != null) {
            Intent intent = new Intent(thisActivity(), WebBrowserActivity.class);
            // The extra keys "url" and "title" must match the names that WebBrowserActivity reads.
            intent.putExtra("url", manual.getUrl());
            intent.putExtra("title", manual.getDeviceName());
            IntentUtils.startActivitySafely(thisActivity(), intent);
        }
    }

    @Override
    public void showManuals(List<ManualResponse> response) {
        adapter.setData(response);
        // Redraws every row after the data swap, so an empty or shorter list clears the old rows.
        adapter.notifyDataSetChanged();
    }
}
