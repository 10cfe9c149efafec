package com.syrevan.snail.vehicle;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.bean.VehicleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌
 */

public class BrandActivity extends BaseActivity {

    @BindView
    RadioGroup switch_group;

    @BindView
    ViewPager view_pager;

    private List<BrandFragment> brandFragments = new ArrayList<>();

    /**
     * Navigation-icon handler. It goes through onBackPressed so the normal back handling applies.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    // Guards against the radio group and the pager re-triggering each other
    private boolean syncing = false;

    /**
     * Supplies the layout that BaseActivity inflates. It must contain switch_group and view_pager,
     * which the view binding looks up.
     */
    @Override
    protected int layoutId() {
        return 2131492897;
    }

    /**
     * Builds one brand page per VehicleType and keeps the radio group and the pager pointing at
     * the same page.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("品牌与车型");
        toolbar.setNavigationOnClickListener(this::onBackClick);

        // Clearing first means a second init call never leaves duplicate pages in the list.
        brandFragments.clear();
        // Pages follow the declaration order of VehicleType. The position-to-button tables in
        // onPageSelected and onSwitchChecked assume the same order: car, motorcycle, bicycle, van,
        // other.
        for (VehicleType vt : VehicleType.values()) {
            BrandFragment fragment = new BrandFragment();
            Bundle bundle = new Bundle();
            // BrandFragment reads this "type" argument in its init and falls back to CAR if it is
            // absent.
            bundle.putInt("type", vt.getId());
            fragment.setArguments(bundle);
            brandFragments.add(fragment);
        }

        // The listener is set before the adapter, so the initial check below already reaches a
        // pager that has pages.
        switch_group.setOnCheckedChangeListener(this::onSwitchChecked);

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When syncing is false, this page change came from a swipe and is mirrored onto
                // the radio group. When it is true, the change was caused by onSwitchChecked, so
                // the flag is only reset. Without the flag, each side would keep re-driving the
                // other.
                if (!syncing) {
                    syncing = true;
                    RadioGroup radioGroup = switch_group;
                    int checkedId;
                    switch (position) {
                        // Position 0 and any unmapped position select the car button. This mirrors
                        // the default branch in onSwitchChecked.
                        default:
                            checkedId = R.id.btn_car;
                            break;
                        case 1:
                            checkedId = R.id.btn_motorcycle;
                            break;
                        case 2:
                            checkedId = R.id.btn_bicycle;
                            break;
                        case 3:
                            checkedId = R.id.btn_van;
                            break;
                        case 4:
                            checkedId = R.id.btn_other;
                            break;
                    }
                    radioGroup.check(checkedId);
                } else {
                    syncing = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter hands out the prebuilt fragments. getCount follows the list, so its size
        // must match the five radio buttons.
        view_pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public BrandFragment getItem(int position) {
                return brandFragments.get(position);
            }

            @Override
            public int getCount() {
                return brandFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Pages have no titles; the radio group is used as the tab bar instead.
                return "";
            }
        });
        // Checking car at start goes through onSwitchChecked and moves the pager to page 0.
        switch_group.check(R.id.btn_car);
    }

    /**
     * Radio-group side of the two-way sync. A user check moves the pager and sets syncing, so the
     * page-selected callback that follows only clears the flag. A check caused by onPageSelected
     * arrives with syncing already set and just clears it.
     */
    private void onSwitchChecked(RadioGroup radioGroup, int checkedId) {
        if (!syncing) {
            syncing = true;
            switch (checkedId) {
                case R.id.btn_motorcycle:
                    view_pager.setCurrentItem(1);
                    break;
                case R.id.btn_bicycle:
                    view_pager.setCurrentItem(2);
                    break;
                case R.id.btn_van:
                    view_pager.setCurrentItem(3);
                    break;
                case R.id.btn_other:
                    view_pager.setCurrentItem(4);
                    break;
                // btn_car and any unknown id map to page 0.
                default:
                    view_pager.setCurrentItem(0);
                    break;
            }
        } else {
            syncing = false;
        }
    }

    /**
     * This screen has no presenter of its own; each BrandFragment creates one.
     */
    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
