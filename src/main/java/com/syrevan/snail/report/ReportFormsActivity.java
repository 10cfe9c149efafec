package com.syrevan.snail.report;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;

/**
 * 报表
 * <p>
 * Hosts the vehicle report and the trip report as two tabs over a pager.
 */
public class ReportFormsActivity extends BaseActivity {

    private static final String[] TITLES = {"车辆报表", "行程报表"};

    @Override
    protected int layoutId() {
        return R.layout.activity_report_forms;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("报表");
        toolbar.setNavigationOnClickListener(this::onBackClick);

        ViewPager viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new ReportVehicleFragment() : new ReportTripFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * This screen has no presenter of its own; each report fragment creates one.
     */
    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
