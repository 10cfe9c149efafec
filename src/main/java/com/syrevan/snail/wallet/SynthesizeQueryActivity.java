/*
 * Looks up one mobile number. search validates the field, then asks the presenter for the
 * recommendation info and for the buy records in two separate requests. Each answer updates its
 * own part of the one adapter, the info as the list header and the records as its rows, so the two
 * can arrive in any order.
 */
package com.syrevan.snail.wallet;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.contract.SynthesizePresenter;
import com.syrevan.snail.contract.SynthesizeView;
import com.syrevan.snail.model.BuyRecord;
import com.syrevan.snail.model.SynthesizeQueryInfo;
import com.syrevan.snail.util.StringUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 续航综合查询：按手机号查询推荐信息（列表头部）与购买记录。
 */
public class SynthesizeQueryActivity extends BaseActivity<SynthesizePresenter> implements SynthesizeView {

    private EditText edit_search;
    private SynthesizeRecordAdapter adapter;

    @Override
    public SynthesizePresenter createPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_synthesize_query;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        tvTitle.setText("综合查询");
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        edit_search = findViewById(R.id.edit_search);
        edit_search.setOnEditorActionListener(this::onSearchEditorAction);
        findViewById(R.id.btn_search).setOnClickListener(view -> search());

        adapter = new SynthesizeRecordAdapter();
        RecyclerView list_view = findViewById(R.id.list_view);
        list_view.setAdapter(adapter);
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the keyboard's search action; other actions keep their default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    private void search() {
        String mobile = edit_search.getText().toString().trim();
        if (StringUtils.isBlank(mobile)) {
            showToast("请输入手机号");
        } else if (!Pattern.matches("^1\\d{10}$", mobile)) {
            showToast("请输入正确手机号");
        } else {
            // Both requests share one loading dialog.
            showLoading(getString(R.string.common_loading));
            mPresenter.getUserRecommend(mobile);
            mPresenter.queryBuyRecords(mobile);
        }
    }

    @Override
    public void showSynthesizeInfo(SynthesizeQueryInfo info) {
        adapter.setSynthesizeInfo(info);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBuyRecords(List<BuyRecord> data) {
        // A null list is passed on to the adapter as is.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected SynthesizeQueryActivity thisActivity() {
        return this;
    }
}
