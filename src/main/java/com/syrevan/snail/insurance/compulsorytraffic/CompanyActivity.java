/*
 * Takes the InsuranceInfo built by ApplyActivity, loads the insurance companies for its city and
 * insuranceId, and preselects the first one returned. Choosing a company, either by preselection
 * or from the dropdown, fills the two amount lists by type, records its video and photo
 * requirements, writes its id and name into the request and fetches its notice. btn_next forwards
 * the request and requirements to EditActivity, and a successful result closes this screen with
 * RESULT_OK.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.data.InsuranceCompany;
import com.syrevan.snail.model.response.data.Notice;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.StringUtils;

import java.util.List;

/**
 * 选择保险公司并开通
 */

public class CompanyActivity extends BaseActivity<CompanyNoticePresenterContract> implements CompanyNoticeView {

    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.list_1)
    RecyclerView mListView1;
    @BindView(R.id.list_2)
    RecyclerView mListView2;
    /**
     * Copied from the launching intent and sent with both the company request and the notice
     * request.
     */
    private int insuranceId;

    private InsuranceAmountAdapter insuranceAdapter1;
    private InsuranceAmountAdapter insuranceAdapter2;

    /**
     * Request object from ApplyActivity; this screen adds companyId and company before passing it
     * on to EditActivity.
     */
    private InsuranceInfo insuranceInfo;
    /**
     * Requirements of the selected company, forwarded to EditActivity as extras.
     */
    private boolean needVideo = false;
    private boolean needPhoto = false;

    /**
     * Null until showCompanies succeeds. selectedIndex stays -1 until a company is chosen and is
     * passed to the popup as the current choice.
     */
    private List<InsuranceCompany> companies = null;
    private int selectedIndex = -1;

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());

        tvTitle.setText("摩托车交强险购买");
        toolbar.setNavigationOnClickListener(this::onBackClick);

        Intent intent = getIntent();
        insuranceInfo = intent.getParcelableExtra("info");
        insuranceId = intent.getIntExtra("insuranceId", 2);

        // Without the request object there is nothing to show, so the screen closes before
        // adapters or requests are set up.
        if (insuranceInfo == null) {
            thisActivity().finish();
            return;
        }

        insuranceAdapter1 = new InsuranceAmountAdapter();
        insuranceAdapter2 = new InsuranceAmountAdapter();

        mListView1.setAdapter(insuranceAdapter1);
        mListView2.setAdapter(insuranceAdapter2);

        showLoading(getString(R.string.pls_wait));
        // Loading stays up until the companies are answered and, when there are any, until the
        // first company's notice is answered too.
        mPresenter.getCompanies(insuranceInfo.cityCode, insuranceId);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public CompanyNoticePresenterContract createPresenter() {
        return new CompanyNoticePresenter();
    }

    @Override
    public void showNotice(@Nullable Throwable error, @Nullable Notice notice) {
        hideLoading();
        if (error == null && notice != null) {
            showDialog(new AlertDialog.Builder(thisActivity(), R.style.Theme_AppCompat_Dialog_Alert)
                    .setTitle(notice.title).setMessage(notice.content)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                    .create());
        }
    }

    @Override
    public void showCompanies(@Nullable Throwable error, @Nullable List<InsuranceCompany> companies) {
        // On success with a non-empty list, the first company is preselected and its notice
        // requested, leaving the loading dialog for showNotice to dismiss; an error or an empty
        // list dismisses it here.
        if (error == null) {
            this.companies = companies;
            if (!ListUtils.isEmpty(companies)) {
                selectedIndex = 0;
                InsuranceCompany company = this.companies.get(0);
                tvCompany.setText(company.name);
                tvTips.setText(company.slogan);
                // The company's insurance list is split between the two lists by type, 0 for the
                // first and 1 for the second.
                insuranceAdapter1.filterByType(company.insurances, 0);
                insuranceAdapter2.filterByType(company.insurances, 1);

                needVideo = company.needVideo;
                needPhoto = company.needPhoto;

                insuranceInfo.companyId = company.id;
                insuranceInfo.company = company.name;
                mPresenter.getNotice(insuranceInfo.companyId, insuranceId);
                return;
            }
        }

        hideLoading();
    }

    @Override
    protected CompanyActivity thisActivity() {
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_company_open_insurance;
    }

    @OnClick({R.id.tv_company, R.id.btn_next})
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.tv_company:
                // The dropdown opens only once companies have loaded, and it is sized to the
                // tapped view's width.
                if (!ListUtils.isEmpty(companies)) {
                    new PopupSingle<>(thisActivity(), v.getWidth(), companies,
                            R.layout.simple_list_item_6, selectedIndex, this::onCompanySelected)
                            .showAsDropDown(v, 0, 0);
                }
                break;

            case R.id.btn_next:
                // company is set only when a company is preselected or picked, so this check
                // blocks going on before the list arrives.
                if (StringUtils.isBlank(insuranceInfo.company)) {
                    showToast("请选择保险公司");
                    return;
                }

                intent = new Intent(thisActivity(), EditActivity.class);
                intent.putExtra("info", insuranceInfo);
                intent.putExtra("needVideo", needVideo);
                intent.putExtra("needPhoto", needPhoto);
                // 222 links EditActivity's result to onActivityResult below.
                IntentUtils.startActivityForResultSafely(thisActivity(), intent, 222);
                break;
        }
    }

    /**
     * Repeats the preselection steps from showCompanies for the tapped row, then shows loading
     * again while that company's notice is fetched.
     */
    private void onCompanySelected(PopupWindow popupWindow, BaseAdapter baseAdapter, BaseViewHolder baseViewHolder, View view) {
        popupWindow.dismiss();
        selectedIndex = baseViewHolder.getAdapterPosition();

        InsuranceCompany company = companies.get(selectedIndex);
        tvCompany.setText(company.name);
        tvTips.setText(company.slogan);
        insuranceAdapter1.filterByType(company.insurances, 0);
        insuranceAdapter2.filterByType(company.insurances, 1);

        needVideo = company.needVideo;
        needPhoto = company.needPhoto;

        insuranceInfo.companyId = company.id;
        insuranceInfo.company = company.name;

        showLoading(getString(R.string.pls_wait));
        mPresenter.getNotice(company.id, insuranceId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful finish is passed back as RESULT_OK, which ApplyActivity's request-888
        // handler turns into opening the order list.
        if (requestCode == 222 && resultCode == Activity.RESULT_OK && data == null) {
            setResult(Activity.RESULT_OK);
            thisActivity().finish();
        }
    }
}
