/*
 * Shows a fixed screen whose save button writes a bundled image to the device gallery and reports
 * the outcome in a toast.
 */
package com.syrevan.snail.wallet;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.util.BitmapUtils;

public class InvoicingActivity extends BaseActivity {
    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public IPresenter createPresenter() {
        // This class makes no presenter calls, so none is created.
        return null;
    }

    @Override
    protected int layoutId() {
        return 2131492927;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText(2131822757);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    @OnClick(R.id.btnSave)
    public void onClick(View view) {
        // The image is decoded from a drawable resource on each tap. A non-null result from
        // saveToGallery counts as saved, and anything else counts as failed.
        Bitmap temp = BitmapUtils.loadResourceBitmap(this, 2131231714);
        showToast(BitmapUtils.saveToGallery(this, temp, "mmk_official_account") != null ? "图片保存成功" : "图片保存失败");
    }
}
