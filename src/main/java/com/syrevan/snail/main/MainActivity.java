package com.syrevan.snail.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.bean.HomePage;
import com.syrevan.snail.contract.NoticePresenter;
import com.syrevan.snail.contract.NoticeView;
import com.syrevan.snail.map.BNInitHelper;
import com.syrevan.snail.map.LocationHelper;
import com.syrevan.snail.model.NoticeInfo;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.upgrade.AboutPresenterImpl;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.PackageUtils;
import com.syrevan.snail.util.PreferenceHelper;
import com.syrevan.snail.widget.FragmentTabHost;

/**
 * Hosts the home tabs; the tab set depends on the logged-in user's type, and the activity finishes
 * at once when nobody is logged in.
 */
public class MainActivity extends BaseActivity<NoticePresenter> implements NoticeView {

    @BindView FragmentTabHost tabHost;

    private int backPressCount = 0;

    public FragmentTabHost getTabHost() {
        return tabHost;
    }

    @Override protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override protected MainActivity thisActivity() {
        return this;
    }

    @Override public NoticePresenter createPresenter() {
        return new AboutPresenterImpl();
    }

    @Override protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        // setup must run before any addTab call; android.R.id.tabcontent is the container the tab
        // fragments are placed in.
        tabHost.setup(thisActivity(), getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
        if (!AccountManager.getInstance().isLoggedIn()) {
            // finish() only schedules closing, so nothing below may assume a current user on this
            // path; the else branch is what guards getCurrentUser().
            thisActivity().finish();
        } else {
            new BNInitHelper(getApplicationContext()).initAll();
            UserBean userBean = AccountManager.getInstance().getCurrentUser();

            for (HomePage homePage : HomePage.getPages(userBean.getUserType())) {
                TabHost.TabSpec indicator = tabHost.newTabSpec(homePage.getTag());
                // Each tab indicator layout must contain views with android.R.id.title and
                // android.R.id.icon, or the following calls fail on null.
                View layout = getLayoutInflater().inflate(homePage.getLayoutId(), null);
                TextView title = layout.findViewById(android.R.id.title);
                ImageView icon = layout.findViewById(android.R.id.icon);
                title.setText(homePage.getTitle());
                icon.setImageResource(homePage.getIcon());
                indicator.setIndicator(layout);
                tabHost.addTab(indicator, homePage.getContent(), null);
            }
            tabHost.setCurrentTab(0);
            // The check-in call is made only for private user types; the notice list is requested
            // for every user.
            if (userBean.getUserType().isPrivate()) {
                mPresenter.checkIn(userBean.getUserId());
            }
            mPresenter.getNoticeList();
        }
    }

    /**
     * Two presses within about 2 seconds exit; the first only shows a toast.
     */
    @Override public void onBackPressed() {
        if (backPressCount > 0) {
            finish();
        } else {
            showToast("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u5e94\u7528");
            backPressCount++;
        }
        // A reset is posted on every press, including the exiting one, so the count drops back to
        // 0 two seconds after the last press.
        mHandler.postDelayed(() -> resetBackPressCount(), 2000);
    }

    private void resetBackPressCount() {
        backPressCount = 0;
    }

    @Override protected void onStart() {
        super.onStart();
        if (!PackageUtils.areNotificationsEnabled(thisActivity())) {
            PreferenceHelper prefs = new PreferenceHelper(thisActivity(), "app_info");
            // The flag is written before the dialog is shown, so the prompt appears at most once
            // per install even if it is dismissed without opening settings.
            if (!prefs.getBoolean2("open_notification_setting", false)) {
                prefs.putBoolean2("open_notification_setting", true);
                showDialog(new AlertDialog.Builder(thisActivity(), R.style.MyAlertDialogStyle)
                        .setTitle("\u6253\u5f00\u6d88\u606f\u901a\u77e5")
                        .setMessage("\u670d\u52a1\u6d88\u606f\u901a\u77e5\u63d0\u9192\uff0c\u9700\u8981\u60a8\u6388\u4e88\u5e76\u5f00\u542f\u5e94\u7528\u3010\u6d88\u606f\u901a\u77e5\u3011\u6743\u9650")
                        .setPositiveButton(R.string.open_settings, (dialog, which) -> onOpenSettingsClick(dialog, which))
                        .create());
            }
        } else {
            // Push is initialised only once notifications are enabled; while they are off, onStart
            // skips it.
            JPushInterface.setDebugMode(false);
            JPushInterface.init(getApplicationContext());
        }
    }

    private void onOpenSettingsClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PackageUtils.openNotificationSettings(thisActivity());
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing "tab_index" yields -1, which is passed to setCurrentTab unchanged.
            int tabIndex = intent.getIntExtra("tab_index", -1);
            if (tabHost != null) {
                tabHost.setCurrentTab(tabIndex);
            }
            if (intent.hasExtra("module_id")) {
                int moduleId = intent.getIntExtra("module_id", -1);
                IntentUtils.startModuleActivity(thisActivity(), moduleId);
            }
        }
    }

    @Override protected void onDestroy() {
        LocationHelper.stop();
        super.onDestroy();
    }

    @Override public void showNotice(NoticeInfo noticeInfo) {
        showDialog(new AlertDialog.Builder(thisActivity(), R.style.MyAlertDialogStyle)
                .setTitle(noticeInfo.getTitle())
                .setMessage(noticeInfo.getContent())
                .setNegativeButton(R.string.not_mention, (dialog, which) -> markNoticeRead(noticeInfo, dialog, which))
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create());
    }

    private void markNoticeRead(NoticeInfo noticeInfo, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Saves the id of the notice chosen under the "not mention" button in the same "app_info"
        // preferences that the notification flag uses.
        new PreferenceHelper(getApplicationContext(), "app_info")
                .putInt2("notice_id", noticeInfo.getId());
    }
}
