/*
 * Lists the cities open for the intent's insurance id, grouped by province, with a side bar of
 * province abbreviations, and returns the chosen city to the caller. init wires the adapter and
 * side bar and asks CityPresenter for cities. onOpenCities builds the groups and the shared
 * letters list, whose indexes onLetterChanged scrolls to.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.response.data.InsuranceCity;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.widget.scroller.SideBar;

import java.util.ArrayList;
import java.util.List;

public class OpenCityActivity extends BaseActivity<CityPresenter> implements CityView {
    private ProvinceAdapter adapter;

    @BindView(android.R.id.list)
    RecyclerView mListView;

    @BindView(2131299633)
    SideBar mSideBar;

    @BindView(2131297958)
    TextView tvDialog;

    // Province abbreviations shown in the side bar, one per city group
    private List<String> letters = new ArrayList<>();

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Returns the tapped city as extras "city" and "cityCode" with RESULT_OK; the cast expects tag
     * 0 of the holder to be an InsuranceCity.
     */
    private void onItemClick(BaseAdapter baseAdapter, BaseViewHolder holder, View view) {
        InsuranceCity insuranceCity = (InsuranceCity) holder.getTag(0);
        Intent intent = new Intent();
        intent.putExtra("city", insuranceCity.cityName);
        intent.putExtra("cityCode", insuranceCity.cityCode);
        setResult(RESULT_OK, intent);
        thisActivity().finish();
    }

    private void onLetterChanged(String letter) {
        // A letter's index in letters equals the index of its group given to the adapter, so it
        // serves as the scroll position. An unknown letter gives -1 and is ignored, and a repeated
        // abbreviation scrolls to its first group.
        int position = this.letters.indexOf(letter);
        if (position >= 0) {
            RecyclerView.LayoutManager layoutManager = this.mListView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager)
                ((LinearLayoutManager)layoutManager).scrollToPosition(position);
        }
    }

    @Override
    public CityPresenter createPresenter() {
        return new CityPresenterImpl();
    }

    @Override
    protected void init(Bundle bundle) {
        // The presenter is created with this activity before the request at the end of init.
        this.mPresenter.create(thisActivity());
        this.tvTitle.setText("选择城市");
        this.toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        this.adapter = new ProvinceAdapter();
        this.adapter.setOnItemClickListener((baseAdapter, holder, view) -> onItemClick(baseAdapter, holder, view));
        this.mListView.setAdapter(this.adapter);
        this.mSideBar.setTextView(this.tvDialog);
        this.mSideBar.setOnTouchingLetterChangedListener(letter -> onLetterChanged(letter));
        showLoading(getString(2131821169));
        // insuranceId falls back to 0 when the launching intent does not carry it.
        this.mPresenter.getOpenCities(getIntent().getIntExtra("insuranceId", 0));
    }

    @Override
    protected int layoutId() {
        return 2131492938;
    }

    @Override
    protected OpenCityActivity thisActivity() {
        return this;
    }

    @Override
    public void onOpenCities(Throwable e, List<InsuranceCity> list) {
        hideLoading();
        // On an error or an empty list, the letters, side bar and adapter keep their previous
        // contents.
        if (e == null && !ListUtils.isEmpty(list)) {
            // Group consecutive cities by province
            ArrayList<List<InsuranceCity>> groups = new ArrayList<>();
            // Only neighbouring cities share a group: province codes 1,1,2,1 give groups [1,1],
            // [2], [1] and three letters.
            int provinceCode = list.get(0).provinceCode;
            this.letters.clear();
            this.letters.add(list.get(0).provinceAbb);
            ArrayList<InsuranceCity> group = new ArrayList<>();
            for (InsuranceCity insuranceCity : list) {
                if (provinceCode != insuranceCity.provinceCode) {
                    provinceCode = insuranceCity.provinceCode;
                    groups.add(group);
                    group = new ArrayList<>();
                    this.letters.add(insuranceCity.provinceAbb);
                }
                group.add(insuranceCity);
            }
            // The loop adds a group only when the province changes, so the final group is added
            // here.
            if (!group.isEmpty())
                groups.add(group);
            String[] sorts = new String[this.letters.size()];
            this.mSideBar.setSort(this.letters.toArray(sorts));
            this.adapter.setData(groups);
            this.adapter.notifyDataSetChanged();
        }
    }
}
