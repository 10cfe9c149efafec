package com.syrevan.snail.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.contract.NoticePresenter;
import com.syrevan.snail.contract.NoticeView;
import com.syrevan.snail.model.NoticeInfo;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.PackageUtils;
import com.syrevan.snail.web.WebBrowserActivity;

public class AboutActivity extends BaseActivity<NoticePresenter> implements NoticeView {
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(android.R.id.toggle)
    TextView badge;
    @BindView(R.id.tv_copyright)
    TextView tv_copyright;

    private void onNavigationClick(View v) {
        // The toolbar's navigation icon behaves like the system back action.
        onBackPressed();
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(thisActivity(), WebBrowserActivity.class);
        intent.putExtra("url", "https://www.app-site.example/policy.html");
        intent.putExtra("title", "示例应用隐私政策");
        // The URL and title reach WebBrowserActivity only as the "url" and "title" extras, so that
        // screen must read these same keys.
        IntentUtils.startActivitySafely(thisActivity(), intent);
    }

    @Override
    public NoticePresenter createPresenter() {
        return new AboutPresenterImpl();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Needs mPresenter to have been set from createPresenter before init runs.
        mPresenter.create(thisActivity());
        tvTitle.setText(2131820579);
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        String versionName = PackageUtils.getVersionName(thisActivity(), 0);
        tv_version.setText(getString(2131820656, versionName));
        String year = DateUtils.formatDate(DateUtils.now(), DateTimeType.YEAR.getPattern());
        tv_copyright.setText(getString(2131820879, year));
    }

    @Override
    protected AboutActivity thisActivity() {
        return this;
    }

    @Override
    protected int layoutId() {
        return 2131492892;
    }

    @OnClick({R.id.btn_privacy_policy})
    public void onClick(View v) {
        // Only the privacy-policy button is handled, and any other id falls through without
        // effect.
        switch (v.getId()) {
            case R.id.btn_privacy_policy:
                openPrivacyPolicy();
                break;
        }
    }

    /**
     * Left empty on purpose: the About screen does not display notices.
     */
    @Override
    public void showNotice(NoticeInfo notice) {
    }
}
