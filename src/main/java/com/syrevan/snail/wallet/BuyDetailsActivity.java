/*
 * Shows a list of buy records for the phone number passed as the "mobile" extra. init creates the
 * presenter and adapter, shows a loading indicator and asks the presenter for the records, which
 * come back through showBuyRecords into the adapter.
 */
package com.syrevan.snail.wallet;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.contract.BuyRecordPresenter;
import com.syrevan.snail.contract.BuyRecordView;
import com.syrevan.snail.model.BuyRecord;

import java.util.List;

public class BuyDetailsActivity extends BaseActivity<BuyRecordPresenter> implements BuyRecordView {
    @BindView(com.syrevan.snail.R.id.list_view)
    RecyclerView list_view;
    private BuyRecordAdapter adapter;
    private String mobile;

    @Override
    public void showBuyRecords(List<BuyRecord> recordList) {
        adapter.setData(recordList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public BuyRecordPresenter createPresenter() {
        return new BuyRecordPresenterImpl();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(this);

        tvTitle.setText(2131822741);
        toolbar.setNavigationOnClickListener(this::onBackClick);

        // The extra is read before loading and passed to the presenter as is; a missing extra is
        // passed as null.
        mobile = this.getIntent().getStringExtra("mobile");

        adapter = new BuyRecordAdapter();
        list_view.setAdapter(adapter);

        showLoading(getString(2131821169));

        // Runs after the adapter is attached, so showBuyRecords always has an adapter to fill.
        mPresenter.loadBuyRecords(mobile);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected int layoutId() {
        return 2131492899;
    }
}
