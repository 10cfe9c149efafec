/*
 * Runs the guide as a swipeable pager of four Guide pages, each told its index through a
 * "position" argument. A page-change listener swaps the bottom buttons so that the last page
 * offers only btn_join, while every other page offers btn_jump and btn_next. Pressing btn_jump or
 * btn_join sets RESULT_OK and finishes with a fade, btn_next advances one page, and the back key
 * is ignored, so the guide closes only through those two buttons.
 */
package com.syrevan.snail.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.btn_jump)
    TextView btn_jump;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.btn_join)
    TextView btn_join;

    /**
     * Holds the pages in order; the adapter and the last-page test in onPageSelected both read its
     * size, so adding a page here also moves the join button to the new last page.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int layoutId() {
        return 2131492912;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Index i becomes the page's position argument, so page i shows Guide's content for case
        // i.
        for (int i = 0; i < 4; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            Fragment guide = new Guide();
            guide.setArguments(bundle);

            fragments.add(guide);
        }

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With four pages the last index is 3: selecting page 3 hides btn_jump and
                // btn_next and shows btn_join, and swiping back to page 2 reverses that.
                if (position == fragments.size() - 1) {
                    btn_jump.setVisibility(View.INVISIBLE);
                    btn_next.setVisibility(View.INVISIBLE);
                    btn_join.setVisibility(View.VISIBLE);
                } else {
                    btn_join.setVisibility(View.INVISIBLE);
                    btn_jump.setVisibility(View.VISIBLE);
                    btn_next.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(0);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.btn_jump, R.id.btn_join, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_jump:
            case R.id.btn_join:
                setResult(RESULT_OK);
                thisActivity().finish();
                // Called right after finish so the closing uses the platform fade animations
                // instead of the default transition.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.btn_next:
                // Smooth-scrolls one page forward, for example from index 1 to 2; btn_next is
                // invisible on the last page, so it is not pressed there.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                break;
            default:
                break;
        }
    }

    /**
     * Empty override: the back key does not close the guide.
     */
    @Override
    public void onBackPressed() {

    }
}
