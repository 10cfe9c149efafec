/*
 * Shows a list of insurance products and opens the matching application screen when one is tapped.
 * init asks the presenter for the list, and showInsurances keeps only the four supported ids
 * before filling the adapter. A tap stores its position and, for a logged-in user, asks the
 * presenter whether the channel is open. showChannelOpenResult later reads that stored position to
 * pick the item, so each tap must be paired with its later result.
 */
package com.syrevan.snail.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseFragment;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.insurance.safeguard.ApplyActivity;
import com.syrevan.snail.model.response.data.Insurance;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InsuranceFragment extends BaseFragment<InsurancePresenter> implements InsuranceView {

    @BindView(R.id.list_view) RecyclerView list_view;

    private InsuranceAdapter adapter;
    /**
     * Adapter position of the last tapped row. It is set in onItemClick and read later in
     * showChannelOpenResult, so a second tap before the result arrives points the result at the
     * newer row.
     */
    private int selectedPosition;

    @Override protected int layoutId() {
        return R.layout.fragment_insurance;
    }

    @Override protected InsuranceFragment thisFragment() {
        return this;
    }

    @Override public InsurancePresenter createPresenter() {
        return new InsurancePresenterImpl();
    }

    @Override protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisFragment());
        adapter = new InsuranceAdapter();
        adapter.setOnItemClickListener((adapter, holder, view) -> onItemClick(adapter, holder, view));
        list_view.setAdapter(adapter);
        // The indicator shown here is hidden in showInsurances whether or not the load failed.
        showLoading(getString(R.string.loading));
        mPresenter.loadInsurances();
    }

    private void onItemClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        selectedPosition = holder.getAdapterPosition();
        // A logged-out user gets no feedback: the tap records the position and nothing else
        // happens.
        if(AccountManager.getInstance().isLoggedIn()) {
            showLoading(getString(R.string.loading));
            mPresenter.channelOpen();
        }
    }

    @Override @SuppressLint("NotifyDataSetChanged") public void showInsurances(Throwable e, List<Insurance> insurances) {
        if(e == null) {
            // Builds a fresh list so unsupported ids never reach the adapter. A null input gives
            // an empty list and clears the rows, while an error (e != null) leaves the previous
            // rows in place.
            List<Insurance> insuranceList = new ArrayList<>();
            if(insurances != null) {
                for (Insurance ins : insurances) {
                    if (ins.id == Insurance.THIRD || ins.id == Insurance.COMPULSORY || ins.id == Insurance.ACCIDENT || ins.id == Insurance.SAFEGUARD) {
                        insuranceList.add(ins);
                    }
                }
            }
            adapter.setData(insuranceList);
            adapter.notifyDataSetChanged();
        }
        hideLoading();
    }

    @Override public void showChannelOpenResult(Throwable e, boolean result) {
        // Loading is hidden before any branch, so an error or a false result ends silently with no
        // screen opened.
        hideLoading();
        if(e == null) {
            if(result) {
                Insurance insurance = adapter.getItem(selectedPosition);
                // Fails fast with a NullPointerException if the adapter has no item at the stored
                // position.
                Objects.requireNonNull(insurance);
                Intent intent;
                // Each supported id has its own ApplyActivity from a different package, and
                // SAFEGUARD uses the imported one. The default branch leaves intent null and shows
                // a toast instead.
                switch (insurance.id) {
                    case Insurance.THIRD:
                        intent = new Intent(getContext(), com.syrevan.snail.insurance.third.ApplyActivity.class);
                        break;
                    case Insurance.COMPULSORY:
                        intent = new Intent(getContext(), com.syrevan.snail.insurance.compulsorytraffic.ApplyActivity.class);
                        break;
                    case Insurance.ACCIDENT:
                        intent = new Intent(getContext(), com.syrevan.snail.insurance.accident.ApplyActivity.class);
                        break;
                    case Insurance.SAFEGUARD:
                        intent = new Intent(getContext(), ApplyActivity.class);
                        break;
                    default :
                        intent = null;
                        break;
                }
                if(intent != null) {
                    // The started screen receives the product id and display name under these two
                    // keys.
                    intent.putExtra( "insuranceId", insurance.id);
                    intent.putExtra("name", insurance.name);
                    IntentUtils.startActivitySafely(requireContext(), intent);
                } else {
                    showToast("\u6b63\u5728\u5f00\u53d1\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85...");
                }
            }
        }
    }

}
