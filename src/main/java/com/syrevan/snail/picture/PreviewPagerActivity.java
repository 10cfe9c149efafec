/*
 * Shows a swipeable full-screen preview of one or more pictures, with a "current/total" title and
 * long-press saving to the gallery. Callers start it through startSingle or startAtPosition, which
 * pack the paths and a start index into the Intent. init then reads those extras back, builds a
 * PhotoPagerAdapter over the list and hands it to the ViewPager. pageCount is written in init and
 * read by the page listener, so the title always shows the page count of the current list.
 */
package com.syrevan.snail.picture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syrevan.snail.R;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.util.BitmapUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.widget.photo.PhotoPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 图片预览
 */

public class PreviewPagerActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Stays 0 until init has set the adapter, and is never updated afterwards.
     */
    private int pageCount = 0;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * @param context 上下文
     * @param path    单张图片的路径
     */
    public static int startSingle(Context context, String path) {
        ArrayList<String> list = new ArrayList<>(1);
        list.add(path);
        return startAtPosition(context, list, 0);
    }

    /**
     * Returns whatever IntentUtils.startActivitySafely returns. Only the "DATA_PATH" extra is set
     * here, so init always takes its string-list branch for these launches.
     */
    public static int startAtPosition(Context context, ArrayList<String> list, int position) {
        Intent intent = new Intent(context, PreviewPagerActivity.class);
        intent.putStringArrayListExtra("DATA_PATH", list);
        intent.putExtra("POSITION", position);
        return IntentUtils.startActivitySafely(context, intent);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int layoutId() {
        return 2131492945;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        // Each selected page sets a 1-based title, so page index 2 of 5 reads "3/5".
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitle((position + 1) + "/" + pageCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Intent intent = getIntent();
        List data = null;
        // A "DATA_URI" list takes priority over "DATA_PATH" when an Intent carries both. The raw
        // List lets either element type reach the adapter.
        if (intent.hasExtra("DATA_URI")) {
            data = intent.getParcelableArrayListExtra("DATA_URI");
        } else if (intent.hasExtra("DATA_PATH")) {
            data = intent.getStringArrayListExtra("DATA_PATH");
        }
        int position = intent.getIntExtra("POSITION", 0);
        // With no usable list, init returns before any adapter is set, so the pager stays empty.
        if (ListUtils.isEmpty(data)) {
            return;
        }

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(thisActivity(), data)
                .setTapListener(new OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        onBackPressed();
                    }
                }).setLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Only PhotoView pages are saved. The file name gets the current
                        // millisecond time so repeated saves don't collide, and a null Uri from
                        // saveToGallery is shown as a failure toast.
                        if (view instanceof PhotoView) {
                            Bitmap bitmap = BitmapUtils.drawableToBitmap(((PhotoView) view).getDrawable());
                            Uri uri = BitmapUtils.saveToGallery(thisActivity(), bitmap, "mmk_picture_" + System.currentTimeMillis());
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                            showToast(uri != null ? "图片保存成功" : "图片保存失败");
                        }
                        // Returning true consumes the long press, so no other long-click handling
                        // runs.
                        return true;
                    }
                }).build();
        mViewPager.setAdapter(adapter);

        pageCount = data.size();
        // The start index is applied only when there are at least two pages and it lies in
        // 0..pageCount-1. The title is set directly because onPageSelected may not fire when the
        // chosen page is already current, such as index 0.
        if (pageCount > 1 && position >= 0 && position <= pageCount - 1) {
            mViewPager.setCurrentItem(position, false);
            setTitle((position + 1) + "/" + pageCount);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Prefers the tvTitle view and makes it visible. It falls back to the framework title only
        // when tvTitle is null.
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            super.setTitle(title);
        }
    }

}
