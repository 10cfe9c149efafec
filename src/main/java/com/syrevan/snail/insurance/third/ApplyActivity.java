/*
 * Screen for buying motorcycle third-party insurance. On start it shows a loading indicator and
 * asks the presenter for the notice and the company list for the insuranceId in its intent. A
 * notice that arrives without error appears in a dialog. The company list fills two amount lists
 * with the selected company's insurances, filtered by type 0 and type 1. Tapping the company label
 * opens a drop-down to switch company. Tapping apply opens InsuranceApplyActivity with that
 * company's details, and a successful return without result data opens the order list.
 */
package com.syrevan.snail.insurance.third;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.R;
import com.syrevan.snail.adapter.InsuranceAmountAdapter;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.PopupSingle;
import com.syrevan.snail.insurance.order.OrderListActivity;
import com.syrevan.snail.model.response.data.InsuranceAmount;
import com.syrevan.snail.model.response.data.InsuranceCompany;
import com.syrevan.snail.model.response.data.InsuranceLevel;
import com.syrevan.snail.model.response.data.MotorBrand;
import com.syrevan.snail.model.response.data.MotorModel;
import com.syrevan.snail.model.response.data.Notice;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description：第三者险
 */
public class ApplyActivity extends BaseActivity<InsurancePresenter> implements InsuranceView {

    @BindView(R.id.recycle_view)
    RecyclerView mListView1;
    @BindView(R.id.recycle_view2)
    RecyclerView mListView2;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Both adapters receive the same company.insurances list; filterByType with 0 or 1 decides
     * which entries each one shows.
     */
    private InsuranceAmountAdapter mainInsuranceAdapter;
    private InsuranceAmountAdapter extraInsuranceAdapter;

    /**
     * Stays null until the companies callback reports success; the drop-down opens only when this
     * list is non-empty.
     */
    private List<InsuranceCompany> companies = null;
    /**
     * -1 means nothing is chosen yet. It becomes 0 when the companies load, then the tapped
     * position, and it is passed to PopupSingle as the current selection.
     */
    private int selectedIndex = -1;
    /**
     * Overwritten from the intent extra in init (default 1) and passed on to the order list and
     * apply screens.
     */
    private int insuranceId = 1;
    /**
     * Gate for the apply button: while this is null, apply shows a toast instead of opening the
     * next screen.
     */
    private InsuranceCompany selectedCompany = null;
    /**
     * Service areas of the selected company, taken from its comma-separated areas string. The list
     * is cleared and refilled on each selection, so the same instance goes into the apply intent.
     */
    private final ArrayList<String> areas = new ArrayList<>();

    @Override
    protected int layoutId() {
        return 2131492919;
    }

    @Override
    protected ApplyActivity thisActivity() {
        return this;
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The holder's adapter position is used as an index into companies, so this relies on the
     * popup listing the companies in the order they were given. Example: areas "north,south" gives
     * [north, south]. Because split drops trailing empty strings, "north," gives [north].
     */
    private void onCompanySelected(PopupWindow pw, BaseAdapter adapter, BaseViewHolder holder, View view) {
        pw.dismiss();
        int position = holder.getAdapterPosition();
        selectedIndex = position;
        InsuranceCompany company = companies.get(position);
        tvCompany.setText(company.name);
        tvTips.setText(company.slogan);
        mainInsuranceAdapter.filterByType(company.insurances, 0);
        extraInsuranceAdapter.filterByType(company.insurances, 1);
        this.selectedCompany = company;
        areas.clear();
        areas.addAll(Arrays.asList(company.areas.split(",")));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is created before the two requests below. Both result callbacks call
        // hideLoading, so whichever arrives first hides the indicator.
        mPresenter.create(thisActivity());
        Intent intent = getIntent();
        insuranceId = intent.getIntExtra("insuranceId", 1);
        tvTitle.setText("摩托车三者险购买");
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        mainInsuranceAdapter = new InsuranceAmountAdapter();
        extraInsuranceAdapter = new InsuranceAmountAdapter();
        mListView1.setAdapter(mainInsuranceAdapter);
        mListView2.setAdapter(extraInsuranceAdapter);
        showLoading(getString(2131821169));
        mPresenter.getNotice(insuranceId);
        mPresenter.getCompanies(insuranceId);
    }

    @Override
    public InsurancePresenter createPresenter() {
        return new InsurancePresenter2();
    }

    @Override
    public void onLevelError(Throwable error, InsuranceLevel resultData) {
    }

    /**
     * Handles both outcomes and treats a null error as success. With a null or empty list nothing
     * is selected and the two lists stay empty, so apply keeps showing the toast.
     */
    @Override
    public void onCompaniesError(Throwable error, List<InsuranceCompany> resultData) {
        hideLoading();
        if (error == null) {
            this.companies = resultData;
            if (!ListUtils.isEmpty(this.companies)) {
                // Selects the first company automatically, making the same updates that
                // onCompanySelected makes for index 0.
                selectedIndex = 0;
                InsuranceCompany company = this.companies.get(0);
                tvCompany.setText(company.name);
                tvTips.setText(company.slogan);
                mainInsuranceAdapter.filterByType(company.insurances, 0);
                extraInsuranceAdapter.filterByType(company.insurances, 1);
                this.selectedCompany = company;
                areas.clear();
                areas.addAll(Arrays.asList(company.areas.split(",")));
            }
        }
    }

    @Override
    public void onUploadError(Throwable error, String path) {
    }

    @Override
    public void onOutTimeError(Throwable error, String msg) {
    }

    @Override
    public void onBrandsError(Throwable error, List<MotorBrand> resultData) {
    }

    @Override
    public void onAmountsError(Throwable error, InsuranceAmount value) {
    }

    @Override
    public void onModelsError(Throwable error, List<MotorModel> resultData) {
    }

    @Override
    public void onNoticeError(Throwable error, Notice resultData) {
        hideLoading();
        // The loading indicator is always hidden first; the dialog appears only when the request
        // succeeded and returned a notice.
        if (error == null && resultData != null) {
            showDialog(new AlertDialog.Builder(thisActivity(), 2131886397)
                    .setTitle(resultData.title)
                    .setMessage(resultData.content)
                    .setPositiveButton(2131822582,
                            (dialog, which) -> dialog.dismiss())
                    .create());
        }
    }

    @Override
    public void onOrderAddError(Throwable error, Integer orderId) {
    }

    @Override
    public void onOrderPayError(Throwable error, int type) {
    }

    @Override
    public void onOrderStatusError(Throwable error, Integer status) {
    }

    @Override
    public void onErrorWithCode(int code, Throwable error, String msg) {
    }

    @OnClick({R.id.tv_company, R.id.tv_apply, R.id.tv_order_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_company:
                // Until the companies have loaded, a tap on the label does nothing.
                if (!ListUtils.isEmpty(companies)) {
                    PopupSingle<InsuranceCompany> pop = new PopupSingle<>(view.getContext(), view.getWidth(),
                            companies, 2131493251, selectedIndex,
                            (pw, adapter, holder, v) -> onCompanySelected(pw, adapter, holder, v));
                    pop.showAsDropDown(view, 0, 0);
                }
                break;
            case R.id.tv_order_list:
                Intent intent = new Intent(thisActivity(), OrderListActivity.class);
                intent.putExtra("insuranceId", insuranceId);
                IntentUtils.startActivitySafely(thisActivity(), intent);
                break;
            case R.id.tv_apply:
                if (selectedCompany != null) {
                    Intent applyIntent = new Intent(thisActivity(), InsuranceApplyActivity.class);
                    applyIntent.putExtra("insuranceId", insuranceId);
                    applyIntent.putExtra("companyId", selectedCompany.id);
                    applyIntent.putExtra("company", selectedCompany.name);
                    applyIntent.putExtra("specialNote", selectedCompany.specialNote);
                    applyIntent.putExtra("areas", areas);
                    // Request code 222 is the one checked in onActivityResult below.
                    IntentUtils.startActivityForResultSafely(thisActivity(), applyIntent, 222);
                } else {
                    showToast("请选择保险公司");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The order list opens only for RESULT_OK with no result intent. A result that carries
        // data, or any other code, leaves this screen as it is.
        if (requestCode == 222 && resultCode == RESULT_OK && data == null) {
            Intent intent = new Intent(thisActivity(), OrderListActivity.class);
            intent.putExtra("insuranceId", insuranceId);
            IntentUtils.startActivitySafely(thisActivity(), intent);
        }
    }
}
