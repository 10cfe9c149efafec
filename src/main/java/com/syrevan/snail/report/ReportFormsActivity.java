/*
 * Builds a two-tab report screen. init creates a FragmentStatePagerAdapter that makes a
 * ReportVehicleFragment for position 0 and a ReportTripFragment for any other position, then links
 * it to the TabLayout so the tab titles come from TITLES. The reports reach the organisation label
 * through the OrganizationView methods. The organisation row and the menu item act on whichever
 * fragment currentReport returns at that moment.
 */
package com.syrevan.snail.report;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.contract.OrganizationView;
import com.syrevan.snail.contract.VehicleReportView;
import com.syrevan.snail.model.Organization;

/**
 * 报表
 * <p>
 * Hosts the vehicle report and the trip report as two tabs over a pager. The organisation row opens the shown
 * report's organisation list and the menu item sends it by email; the reports show and read the organisation here.
 */
public class ReportFormsActivity extends BaseActivity implements OrganizationView {

    /**
     * Its length sets the page count and each index supplies a tab title. Adding a report
     * therefore means adding a title here and a branch in getItem.
     */
    private static final String[] TITLES = {"车辆报表", "行程报表"};

    private ViewPager viewPager;
    /**
     * Kept as a field because currentReport asks it for the fragment of the page being shown.
     */
    private FragmentStatePagerAdapter adapter;
    /**
     * The organisation label that both reports share through showOrganization and getOrgName.
     */
    private TextView tvOrg;

    @Override
    protected int layoutId() {
        return R.layout.activity_report_forms;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("报表");
        toolbar.setNavigationOnClickListener(this::onBackClick);

        viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        View orgRow = findViewById(R.id.layout_org);
        tvOrg = findViewById(android.R.id.text1);
        // The fragment is looked up when the row is tapped, not when the listener is set, so the
        // tap always goes to the tab shown at that moment.
        orgRow.setOnClickListener(v -> currentReport().setupViews(orgRow, findViewById(R.id.arrow)));
        viewPager.setAdapter(adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the pager holds no fragment for the position.
                // FragmentStatePagerAdapter can destroy off-screen fragments and call this again,
                // so a report fragment must not rely on being created only once.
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
        // Builds the tabs from getPageTitle and keeps tab selection and paging in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /** The report fragment of the tab shown. */
    private VehicleReportView currentReport() {
        // instantiateItem returns the fragment already held for the position, or creates one
        // through getItem. The cast only works because both report fragments implement
        // VehicleReportView.
        return (VehicleReportView) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.undo_redo_menu, menu);
        // Reuses a shared menu resource and relabels its single item. The item keeps its
        // action_undo_redo id, which is what onOptionsItemSelected checks.
        menu.findItem(R.id.action_undo_redo).setTitle("发送邮件");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_undo_redo) {
            currentReport().dismissLoading();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showOrganization(Organization orgData) {
        // orgData must be non-null. Its name becomes the text that getOrgName later reads back.
        tvOrg.setText(orgData.getName());
    }

    @Override
    public void showOrgError(String error) {
    }

    @Override
    public String getOrgName() {
        // Returns the label's current text, so before any showOrganization call it is whatever the
        // layout set.
        return tvOrg.getText().toString();
    }

    /**
     * This screen has no presenter of its own; each report fragment creates one.
     */
    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
