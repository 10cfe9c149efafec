/*
 * Shows the brand list loaded by InsurancePresenter2 and finishes with the tapped brand's name as
 * the result; it never asks for models. init attaches the presenter, wires the single list and
 * requests brands. onBrandsError fills the list once that request succeeds.
 */
package com.syrevan.snail.insurance.third;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.response.data.InsuranceAmount;
import com.syrevan.snail.model.response.data.InsuranceCompany;
import com.syrevan.snail.model.response.data.InsuranceLevel;
import com.syrevan.snail.model.response.data.MotorBrand;
import com.syrevan.snail.model.response.data.MotorModel;
import com.syrevan.snail.model.response.data.Notice;

import java.util.List;

/**
 * 摩托车品牌选择：returns the brand name as "brand" with RESULT_OK (ModelAddFragment, request 666).
 */
public class MotorBrandActivity extends BaseActivity<InsurancePresenter> implements InsuranceView {

    /**
     * Filled only by onBrandsError, and onBrandClick reads the tapped row from it.
     */
    private MotorBrandAdapter adapter;

    @Override
    public InsurancePresenter createPresenter() {
        return new InsurancePresenter2();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_motor_brand;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        tvTitle.setText("选择品牌");
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        adapter = new MotorBrandAdapter();
        adapter.setOnItemClickListener(this::onBrandClick);
        RecyclerView list_view = findViewById(R.id.list_view);
        list_view.setAdapter(adapter);

        // onBrandsError clears this loading indicator whether or not the request failed.
        showLoading(getString(R.string.common_loading));
        mPresenter.getBrands();
    }

    private void onBrandClick(BaseAdapter baseAdapter, BaseViewHolder holder, View view) {
        // holder.getAdapterPosition is the row's current index. A null item sets no result and
        // leaves the screen open.
        MotorBrand brand = adapter.getItem(holder.getAdapterPosition());
        if (brand != null) {
            Intent data = new Intent();
            data.putExtra("brand", brand.getName());
            // Only "brand" is set. Backing out instead leaves the default cancelled result with no
            // data.
            setResult(RESULT_OK, data);
            thisActivity().finish();
        }
    }

    @Override
    public void onBrandsError(Throwable error, List<MotorBrand> result) {
        hideLoading();
        // On failure the list is left as it was.
        if (error == null) {
            adapter.setData(result);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * getBrands is the one request this screen makes, so this and the other callbacks below stay
     * empty.
     */
    @Override
    public void onModelsError(Throwable error, List<MotorModel> result) {
    }

    @Override
    public void onAmountsError(Throwable error, InsuranceAmount result) {
    }

    @Override
    public void onCompaniesError(Throwable error, List<InsuranceCompany> result) {
    }

    @Override
    public void onErrorWithCode(int code, Throwable error, String msg) {
    }

    @Override
    public void onLevelError(Throwable error, InsuranceLevel result) {
    }

    @Override
    public void onNoticeError(Throwable error, Notice result) {
    }

    @Override
    public void onUploadError(Throwable error, String result) {
    }

    @Override
    public void onOrderAddError(Throwable error, Integer result) {
    }

    @Override
    public void onOutTimeError(Throwable error, String result) {
    }

    @Override
    public void onOrderPayError(Throwable error, int result) {
    }

    @Override
    public void onOrderStatusError(Throwable error, Integer result) {
    }

    @Override
    protected MotorBrandActivity thisActivity() {
        return this;
    }
}
