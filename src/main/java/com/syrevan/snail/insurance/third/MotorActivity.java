/*
 * Lets the user pick a motorcycle brand and then one of its models, with both lists filled from
 * InsurancePresenter2 callbacks, and finishes with the picked model as the result. init wires both
 * lists and asks for brands. A brand click records selectedBrand and requests that brand's models,
 * and a model click builds the result Intent. The add button hides the lists and shows a container
 * holding ModelAddFragment, and a back-stack listener swaps them back once that fragment is
 * popped. Of the InsuranceView callbacks, only onBrandsError and onModelsError do anything here.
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
import com.syrevan.snail.util.StringUtils;

import java.util.List;

/**
 * 摩托车车型选择：左侧品牌，右侧该品牌的型号；找不到时由 ModelAddFragment 手动添加。
 * Returns "brand", "model" and "emissions" (int) with RESULT_OK, the same as ModelAddFragment.
 */
public class MotorActivity extends BaseActivity<InsurancePresenter> implements InsuranceView {

    private View layout_list;
    private View content;
    private MotorBrandAdapter brandAdapter;
    private MotorModelAdapter modelAdapter;
    /**
     * Set before any models are requested, so it is non-null whenever the model list has items to
     * click.
     */
    private MotorBrand selectedBrand;

    @Override
    public InsurancePresenter createPresenter() {
        return new InsurancePresenter2();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_motor;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        tvTitle.setText("选择车型");
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        layout_list = findViewById(R.id.layout_list);
        content = findViewById(R.id.content);
        brandAdapter = new MotorBrandAdapter();
        brandAdapter.setOnItemClickListener(this::onBrandClick);
        RecyclerView list_brand = findViewById(R.id.list_brand);
        list_brand.setAdapter(brandAdapter);
        modelAdapter = new MotorModelAdapter();
        modelAdapter.setOnItemClickListener(this::onModelClick);
        RecyclerView list_model = findViewById(R.id.list_model);
        list_model.setAdapter(modelAdapter);
        findViewById(R.id.btn_add).setOnClickListener(this::showModelAdd);
        // Once back leaves the stack empty the lists return; without this the empty content
        // container would stay over them.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                content.setVisibility(View.GONE);
                layout_list.setVisibility(View.VISIBLE);
            }
        });

        showLoading(getString(R.string.common_loading));
        mPresenter.getBrands();
    }

    private void showModelAdd(View view) {
        layout_list.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        // addToBackStack makes the back key pop the fragment instead of finishing the activity.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, new ModelAddFragment(), "add")
                .addToBackStack(null)
                .commit();
    }

    private void onBrandClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        MotorBrand brand = brandAdapter.getItem(holder.getAdapterPosition());
        if (brand != null) {
            selectedBrand = brand;
            modelAdapter.setLetter(brand.getName());
            showLoading(getString(R.string.common_loading));
            // Models are looked up by the brand's name, not by its id.
            mPresenter.getModels(brand.getName());
        }
    }

    private void onModelClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        MotorModel model = modelAdapter.getItem(holder.getAdapterPosition());
        if (model != null) {
            Intent data = new Intent();
            // A blank model.brand, such as "" or "  ", falls back to the selected brand's name.
            data.putExtra("brand", StringUtils.isBlank(model.brand) ? selectedBrand.getName() : model.brand);
            data.putExtra("model", model.name);
            // Stays 0 when parsing fails. For example, "125" gives 125, while "125cc" or null
            // gives 0.
            int emissions = 0;
            try {
                // Same rule as ModelAddFragment: only a whole number counts, anything else is 0.
                emissions = Integer.parseInt(model.emissions);
            } catch (NumberFormatException e) {
                // non-numeric displacement is sent as 0
            }
            data.putExtra("emissions", emissions);
            // The caller reads this in onActivityResult; MotorFragment turns emissions over 250
            // into EmissionsType.UP.
            setResult(RESULT_OK, data);
            thisActivity().finish();
        }
    }

    @Override
    public void onBrandsError(Throwable error, List<MotorBrand> result) {
        hideLoading();
        // On error the list keeps whatever it already showed; only the loading indicator is
        // cleared.
        if (error == null) {
            brandAdapter.setData(result);
            brandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onModelsError(Throwable error, List<MotorModel> result) {
        // hideLoading runs on both the success and the error path, so the indicator shown on a
        // brand click never stays up.
        hideLoading();
        if (error == null) {
            modelAdapter.setData(result);
            modelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The remaining InsuranceView callbacks stay empty because this screen only calls getBrands
     * and getModels.
     */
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
    protected MotorActivity thisActivity() {
        return this;
    }
}
