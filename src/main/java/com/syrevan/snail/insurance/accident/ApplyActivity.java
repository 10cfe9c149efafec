/*
 * Screen for choosing an insurer and starting a purchase for the insurance given by the
 * "insuranceId" extra. init creates the presenter with this activity, then asks it for a notice
 * and a list of companies. The notice comes back as a dialog, and the list fills the screen with
 * its first company. Tapping the company text opens a single-choice popup that replaces the
 * selection, and the buttons open the selected company's clause, the purchase form (for a result)
 * or the order list. A successful purchase result also opens the order list.
 */
package com.syrevan.snail.insurance.accident;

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

/**
 * 意外险购买
 */

public class ApplyActivity extends BaseActivity<AccidentInfoPresenter> implements AccidentInfoView {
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
     * Null until onCompaniesResult succeeds; the company popup is shown only when this list has
     * entries.
     */
    private List<InsuranceCompany2> companies = null;
    /**
     * Index of selectedCompany in companies, -1 before any list arrives; passed to the popup along
     * with the list.
     */
    private int selectedPosition = -1;

    /**
     * Sent with both presenter requests and to every screen opened from here.
     */
    private int insuranceId = 3;

    private InsuranceCompany2 selectedCompany = null;

    @Override
    protected int layoutId() {
        return 2131492916;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());

        // An absent extra leaves 3, the same as the field's initial value.
        insuranceId = getIntent().getIntExtra("insuranceId", 3);

        tvTitle.setText("摩托车意外险购买");

        toolbar.setNavigationOnClickListener(this::onBackClick);

        // One loading indicator covers both requests below; each result callback hides it, so it
        // disappears when the first of the two returns.
        showLoading(getString(2131821169));

        mPresenter.getNotice(insuranceId);
        mPresenter.getCompanies(insuranceId);
    }

    @Override
    public AccidentInfoPresenter createPresenter() {
        return new AccidentInfoPresenterImpl();
    }

    @Override
    protected ApplyActivity thisActivity() {
        return this;
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onNoticeResult(Throwable e, Notice notice) {
        hideLoading();

        // On an error or a null notice nothing is shown; the dialog's single button only dismisses
        // it.
        if (e == null && notice != null) {
            showDialog(new AlertDialog.Builder(thisActivity(), 2131886397)
                    .setTitle(notice.title)
                    .setMessage(notice.content)
                    .setPositiveButton(2131822582, (dialog, which) -> dialog.dismiss())
                    .create());
        }
    }

    @Override
    public void onCompaniesResult(Throwable e, List<InsuranceCompany2> list) {
        hideLoading();
        // On error the earlier list and selection stay as they were.
        if (e == null) {
            companies = list;

            // A non-empty list preselects index 0 and sets the same four texts and clause-button
            // state that onCompanySelected sets.
            if (!ListUtils.isEmpty(companies)) {
                selectedPosition = 0;

                selectedCompany = companies.get(0);

                tvCompany.setText(selectedCompany.name);
                tvTips.setText(selectedCompany.slogan);
                tv_name.setText(selectedCompany.copyright);
                tv_amount.setText(selectedCompany.priceDesc);

                // An invisible view receives no clicks, so the clause button cannot be used when
                // the company's clause is blank.
                btn_clause.setVisibility(StringUtils.isBlank(selectedCompany.clause) ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 222 is the request code btn_create uses when it opens EditActivity; a RESULT_OK return
        // with no data intent opens the order list for the same insuranceId.
        if (requestCode == 222) {
            if (resultCode == RESULT_OK && data == null) {
                Intent intent = new Intent(thisActivity(), OrderListActivity.class);
                intent.putExtra("insuranceId", insuranceId);
                IntentUtils.startActivitySafely(thisActivity(), intent);
            }
        }
    }

    /**
     * Popup callback: closes the popup first, then uses the tapped row's adapter position as the
     * index into companies, so the popup rows must keep the order of that list.
     */
    private void onCompanySelected(PopupWindow window, BaseAdapter adapter, BaseViewHolder holder, View view) {
        window.dismiss();

        int position = holder.getAdapterPosition();
        selectedPosition = position;
        selectedCompany = companies.get(position);

        tvCompany.setText(selectedCompany.name);
        tvTips.setText(selectedCompany.slogan);
        tv_name.setText(selectedCompany.copyright);
        tv_amount.setText(selectedCompany.priceDesc);

        btn_clause.setVisibility(StringUtils.isBlank(selectedCompany.clause) ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick({R.id.tvCompany, R.id.btn_clause, R.id.btn_create, R.id.btn_order})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tvCompany:
                // The popup is as wide as the tapped view and drops down directly beneath it.
                if (!ListUtils.isEmpty(companies)) {
                    new PopupSingle<>(view.getContext(),
                            view.getWidth(),
                            companies,
                            2131493251,
                            selectedPosition,
                            this::onCompanySelected)
                            .showAsDropDown(view, 0, 0);
                }
                break;
            case R.id.btn_clause:
                // Does nothing until a company is selected.
                if (selectedCompany != null) {
                    intent = new Intent(thisActivity(), AttachActivity.class);
                    intent.putExtra("fileUrl", selectedCompany.clause);
                    intent.putExtra("type", AttachType.CLAUSE.getId());
                    IntentUtils.startActivitySafely(thisActivity(), intent);
                }
                break;
            case R.id.btn_create:
                // The selected company object travels as an intent extra, so EditActivity receives
                // it together with insuranceId.
                if (selectedCompany != null) {
                    intent = new Intent(thisActivity(), EditActivity.class);
                    intent.putExtra("insuranceId", insuranceId);
                    intent.putExtra("company", selectedCompany);
                    IntentUtils.startActivityForResultSafely(thisActivity(), intent, 222);
                } else {
                    showToast("请选择保险公司");
                }
                break;
            // The order list opens whether or not a company is selected.
            case R.id.btn_order:
                intent = new Intent(thisActivity(), OrderListActivity.class);
                intent.putExtra("insuranceId", insuranceId);
                IntentUtils.startActivitySafely(thisActivity(), intent);
                break;
            default:
                break;
        }
    }
}
