/*
 * Shows the companies offered for one insurance id and lets the user pick one before applying.
 * init reads the id from the intent, shows a loading indicator and asks the presenter for a notice
 * and a company list. The presenter answers through onNoticeLoaded and onCompaniesLoaded. A loaded
 * list preselects its first company, and the dropdown can replace that choice; both paths set
 * selectedIndex and selectedCompany together and refresh the same views. Clicks then open the
 * clause file, the order list, or the edit screen for a result, and an OK result without data
 * opens the order list.
 */
package com.syrevan.snail.insurance.safeguard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.PopupSingle;
import com.syrevan.snail.bean.AttachType;
import com.syrevan.snail.file.AttachActivity;
import com.syrevan.snail.insurance.order.OrderListActivity;
import com.syrevan.snail.model.response.data.InsuranceCompany2;
import com.syrevan.snail.model.response.data.Notice;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.StringUtils;

import java.util.List;

public class ApplyActivity extends BaseActivity<SafeguardPresenter> implements SafeguardView {

    @BindView(R.id.tvCompany)
    TextView tvCompany;

    @BindView(R.id.tvTips)
    TextView tvTips;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_amount)
    TextView tv_amount;

    @BindView(R.id.btn_clause)
    TextView btn_clause;

    /**
     * Null until onCompaniesLoaded succeeds; while it is null or empty, tapping tvCompany opens no
     * dropdown.
     */
    private List<InsuranceCompany2> companies = null;
    /**
     * Position of selectedCompany in companies, -1 before any load; PopupSingle receives it as the
     * current choice.
     */
    private int selectedIndex = -1;
    /**
     * Replaced in init by the intent extra, which falls back to the same 4; it goes to the
     * presenter and is forwarded to the edit and order screens.
     */
    private int insuranceId = 4;
    /**
     * While null, the clause click does nothing and submit shows a toast instead of opening the
     * edit screen.
     */
    private InsuranceCompany2 selectedCompany = null;

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Row listener for the dropdown; the holder's adapter position indexes companies because that
     * same list fed the popup. It dismisses the popup first, then repeats the view updates done in
     * onCompaniesLoaded.
     */
    private void onCompanySelected(PopupWindow popupWindow, BaseAdapter adapter, BaseViewHolder holder, View v) {
        popupWindow.dismiss();

        selectedIndex = holder.getAdapterPosition();
        selectedCompany = companies.get(selectedIndex);
        tvCompany.setText(selectedCompany.name);
        tvTips.setText(selectedCompany.slogan);
        tv_name.setText(selectedCompany.copyright);
        tv_amount.setText(selectedCompany.priceDesc);
        // The clause button is hidden when the company's clause is blank, but INVISIBLE keeps its
        // space so the layout does not shift.
        btn_clause.setVisibility(StringUtils.isBlank(selectedCompany.clause) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onNoticeLoaded(Throwable e, Notice notice) {
        hideLoading();
        // An error or a null notice only hides the loading indicator; no message is shown.
        if (e == null && notice != null) {
            showDialog(new AlertDialog.Builder(thisActivity(), R.style.DialogTheme)
                    .setTitle(notice.title)
                    .setMessage(notice.content)
                    .setPositiveButton(R.string.txt_ok, (dialog, which) -> dialog.dismiss())
                    .create());
        }
    }

    @Override
    public void onCompaniesLoaded(Throwable e, List<InsuranceCompany2> companies) {
        hideLoading();
        // On error the earlier list and selection stay; an empty list is stored, but the selection
        // and views are left as they were.
        if (e == null) {
            this.companies = companies;
            if (!ListUtils.isEmpty(this.companies)) {
                selectedIndex = 0;
                selectedCompany = this.companies.get(selectedIndex);
                tvCompany.setText(selectedCompany.name);
                tvTips.setText(selectedCompany.slogan);
                tv_name.setText(selectedCompany.copyright);
                tv_amount.setText(selectedCompany.priceDesc);
                btn_clause.setVisibility(StringUtils.isBlank(selectedCompany.clause) ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    @Override
    public SafeguardPresenter createPresenter() {
        return new SafeguardInfoPresenterImpl();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        insuranceId = getIntent().getIntExtra("insuranceId", 4);
        tvTitle.setText("保障卡购买");
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));

        // One indicator covers both requests, so whichever callback arrives first hides it.
        showLoading(getString(R.string.loading_hint));
        mPresenter.getNotice(insuranceId);
        mPresenter.getCompanies(insuranceId);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_apply;
    }

    @Override
    protected ApplyActivity thisActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the request code used when opening EditActivity
        if (requestCode == 222 && resultCode == Activity.RESULT_OK && data == null) {
            Intent intent = new Intent(thisActivity(), OrderListActivity.class);
            intent.putExtra("insuranceId", insuranceId);
            IntentUtils.startActivitySafely(thisActivity(), intent);
        }
    }

    /**
     * The clause and order cases leave an intent for the single start at the end; every other case
     * returns before reaching it.
     */
    @OnClick({R.id.tvCompany, R.id.btn_clause, R.id.btnSubmit, R.id.btnOrder})
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.btn_clause:
                if (selectedCompany != null) {
                    intent = new Intent(thisActivity(), AttachActivity.class);
                    intent.putExtra("fileUrl", selectedCompany.clause);
                    intent.putExtra("type", AttachType.CLAUSE2.getId());
                } else
                    return;
                break;
            case R.id.btnOrder:
                intent = new Intent(thisActivity(), OrderListActivity.class);
                intent.putExtra("insuranceId", insuranceId);
                break;
            case R.id.btnSubmit:
                if (selectedCompany != null) {
                    Intent nextIntent = new Intent(thisActivity(), EditActivity.class);
                    nextIntent.putExtra("insuranceId", insuranceId);
                    nextIntent.putExtra("company", selectedCompany);
                    // Starts the edit screen with request code 222, the code that onActivityResult
                    // checks.
                    IntentUtils.startActivityForResultSafely(thisActivity(), nextIntent, 222);
                    return;
                } else
                    showToast("请选择保险公司");
                return;
            case R.id.tvCompany:
                // The dropdown matches the tapped view's width and hangs directly below it.
                if (!ListUtils.isEmpty(companies))
                    new PopupSingle<>(v.getContext(), v.getWidth(), companies, R.layout.item_insurance_company, selectedIndex, (popupWindow, adapter, holder, view) ->
                            onCompanySelected(popupWindow, adapter, holder, view))
                            .showAsDropDown(v, 0, 0);
                return;
            default:
                return;
        }
        IntentUtils.startActivitySafely(thisActivity(), intent);
    }

}
