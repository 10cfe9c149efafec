/*
 * Runs the splash screen: on first start it shows a privacy and user agreement dialog, and once
 * that is accepted it picks the next page. A stored version code that differs from the constant in
 * decideNextPage sends the user to GuideActivity. A logged-in user with a network connection sees
 * a remote launch image and a five-second skippable countdown, and everyone else goes straight on.
 * Every transition is posted as a message code to mHandler and handled in callback. The dialog,
 * the guide result, the countdown end and the skip button therefore share one exit path, which
 * opens LoginActivity and finishes this activity.
 */
package com.syrevan.snail.launch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrevan.snail.R;
import com.syrevan.snail.application.ActivityLifecycleTracker;
import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.ICallback;
import com.syrevan.snail.base.SystemBarTintManager;
import com.syrevan.snail.contract.LaunchPresenter;
import com.syrevan.snail.contract.LaunchView;
import com.syrevan.snail.guide.GuideActivity;
import com.syrevan.snail.model.LaunchInfo;
import com.syrevan.snail.user.LoginActivity;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.NetworkUtils;
import com.syrevan.snail.util.PreferenceHelper;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.web.WebBrowserActivity;
import com.syrevan.snail.widget.HtmlTextView;

public class LaunchActivity extends BaseActivity<LaunchPresenter> implements LaunchView, ICallback<Message> {
    // Handler message codes; MSG_START_GUIDE is also the guide's request code
    private static final int MSG_POLICY = 4096;
    private static final int MSG_GO_MAIN = 4097;
    private static final int MSG_START_GUIDE = 4098;

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.btn_jump)
    TextView btn_jump;

    /**
     * Backed by the "app_info" preference file and holds the agreement flag, the last seen version
     * code and notice_id.
     */
    private PreferenceHelper prefs;
    /**
     * Built on the first MSG_POLICY; a later MSG_POLICY finds it non-null and shows nothing.
     */
    private AlertDialog agreementDialog;
    /**
     * Non-null only while a countdown exists; it is cleared on finish and on skip so the next
     * startCountDown builds a fresh timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int layoutId() {
        return 2131492928;
    }

    @Override
    protected LaunchActivity thisActivity() {
        return this;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemBarTintManager.setFitsSystemWindows(btn_jump);

        mPresenter.create(thisActivity());

        prefs = new PreferenceHelper(thisActivity(), "app_info");
        // Any stored value other than 1, including the default 0 on a first run, counts as not
        // accepted; the dialog is posted 300 ms later rather than shown inline.
        if (prefs.getInt2("user_agreement", 0) != 1) {
            mHandler.sendEmptyMessageDelayed(MSG_POLICY, 300);
        } else {
            launchAfterAgreement();
        }
    }

    /**
     * Counts 5000 ms in 1000 ms steps and shows the whole seconds left on the skip button, so 3999
     * ms left gives "3 跳过". At the end it clears the field and posts MSG_GO_MAIN, the same message
     * the skip button sends.
     */
    private void startCountDown() {
        if (this.countDownTimer == null) {
            this.countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int seconds = (int) (millisUntilFinished / 1000);
                    btn_jump.setText(String.format("%s 跳过", seconds));
                }

                @Override
                public void onFinish() {
                    btn_jump.setText("跳过");
                    countDownTimer = null;
                    mHandler.sendEmptyMessage(MSG_GO_MAIN);
                }
            };
        }
        this.btn_jump.setVisibility(View.VISIBLE);
        this.countDownTimer.start();
    }

    /**
     * Shared entry for init, when the agreement is already stored, and for the dialog's accept
     * button.
     */
    @SuppressLint("CheckResult")
    private void launchAfterAgreement() {
        decideNextPage();
    }

    private void decideNextPage() {
        // On a fresh install the stored 0 never equals the constant, so the guide path runs and
        // stores the constant, which makes the next launch skip the guide; notice_id is reset to
        // -1 at the same time.
        final int versionCode = prefs.getInt2("version_code", 0);
        if (versionCode != 202503211) {
            prefs.putInt2("version_code", 202503211);
            prefs.putInt2("notice_id", -1);
            this.mHandler.sendEmptyMessageDelayed(MSG_START_GUIDE, 300);
        } else if (AccountManager.getInstance().isLoggedIn() && NetworkUtils.isNetworkConnected(thisActivity())) {
            // Clears the JPush badge. The image request and the countdown run side by side, so the
            // countdown ends on time whether or not the image arrives.
            JPushInterface.setBadgeNumber(getApplicationContext(), 0);
            mPresenter.getLaunch();
            startCountDown();
        } else {
            // Not logged in or offline: no launch image, straight to login after 300 ms.
            this.mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, 300);
        }
    }

    /**
     * Any code other than MSG_POLICY and MSG_START_GUIDE takes the login branch, not only
     * MSG_GO_MAIN.
     */
    @Override
    public void callback(Message msg) {
        if (msg.what == MSG_POLICY) {
            if (this.agreementDialog == null) {
                View contentView = getLayoutInflater().inflate(2131493231, null);
                // Not cancelable, so back and outside taps cannot dismiss it and one of the two
                // buttons must be pressed.
                this.agreementDialog = new AlertDialog.Builder(thisActivity(), 2131886397)
                        .setView(contentView)
                        .setNegativeButton(2131822613, (dialog, which) -> {
                            dialog.dismiss();
                            // Declining exits the whole app through ActivityLifecycleTracker
                            // rather than only finishing this screen.
                            ActivityLifecycleTracker.getInstance().exitApp();
                        })
                        .setPositiveButton(2131820605, (dialog, which) -> {
                            // The flag is stored before initServices and before moving on, so the
                            // next launch takes the launchAfterAgreement path straight from init.
                            prefs.putInt2("user_agreement", 1);
                            SnailApplication.getInstance().initServices();
                            dialog.dismiss();

                            launchAfterAgreement();
                        })
                        .setCancelable(false)
                        .create();

                HtmlTextView msgTv = contentView.findViewById(android.R.id.message);
                SpannableStringBuilder msgStrBuilder = new SpannableStringBuilder();
                msgStrBuilder.append("    感谢您一直以来对【样例通软件科技有限公司】的信任和支持!" +
                        "为了更好地保障您的个人权益，在您使用我们的产品前，请您务必审慎阅读、充分理解《隐私政策》和《用户协议》内的所有条款，" +
                        "包括但不限于:\n 1.我们需要收集你的设备信息、位置信息等个人信息，使用/保护等规则条款，以及您的用户权利等条款;\n" +
                        " 2.约定我们的限制责任、免责条款;\n" +
                        " 3.其他以颜色或加粗进行标识的重要条款。\n" +
                        "如您对以上协议有任何疑问，可通过人工客服或发邮件至support@mail.example与我们联系。" +
                        "您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");
                // Offsets cover 《隐私政策》 and 《用户协议》 in the text above
                msgStrBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // When openUri returns -1, the page opens in the in-app WebBrowserActivity
                        // instead, with url and title extras.
                        if (IntentUtils.openUri(thisActivity(), "https://www.app.example/policy.html") == -1) {
                            Intent intent = new Intent(thisActivity(), WebBrowserActivity.class);
                            intent.putExtra("url", "https://www.app.example/policy.html");
                            intent.putExtra("title", "样例通隐私政策");
                            IntentUtils.startActivitySafely(thisActivity(), intent);
                        }
                    }
                }, 70, 76, 0);
                msgStrBuilder.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        // Same fallback as the policy link, for the agreement page.
                        if (IntentUtils.openUri(thisActivity(), "http://www.app.example/private.html") == -1) {
                            Intent intent = new Intent(thisActivity(), WebBrowserActivity.class);
                            intent.putExtra("url", "http://www.app.example/private.html");
                            intent.putExtra("title", "样例通用户协议");
                            IntentUtils.startActivitySafely(thisActivity(), intent);
                        }
                    }
                }, 77, 83, 0);
                // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the
                // two links would not respond.
                msgTv.setMovementMethod(LinkMovementMethod.getInstance());
                msgTv.setText(msgStrBuilder, TextView.BufferType.SPANNABLE);
                showDialog(this.agreementDialog);
            }
        } else if (msg.what != MSG_START_GUIDE) {
            Intent intent = new Intent(thisActivity(), LoginActivity.class);
            // module_id is forwarded only when the launching intent carries it, so the -1 default
            // is never used.
            if (getIntent() != null && getIntent().hasExtra("module_id")) {
                intent.putExtra("module_id", getIntent().getIntExtra("module_id", -1));
            }
            IntentUtils.startActivitySafely(thisActivity(), intent);
            // Finishing removes the splash from the back stack, and the fade replaces the default
            // transition.
            thisActivity().finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // The guide is started for a result rather than replacing this screen, so
            // onActivityResult can continue to login when it returns.
            IntentUtils.startActivityForResultClass(thisActivity(), GuideActivity.class, MSG_START_GUIDE);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public LaunchPresenter createPresenter() {
        // This activity is the ICallback<Message> for mHandler, and registering it here ties
        // posted messages to callback.
        this.mHandler.register(thisActivity());
        return new LaunchPresenterImpl();
    }

    @Override
    public void showLaunchInfo(LaunchInfo launchInfo) {
        // A null info, which the presenter sends on error, or a blank photo URL leaves the image
        // view unchanged while the countdown still runs.
        if (launchInfo != null && !StringUtils.isBlank(launchInfo.getPhotoUrl())) {
            String imageUrl = launchInfo.getPhotoUrl();
            Glide.with(thisActivity())
                    .setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .load(imageUrl)
                    .into(image);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the guide's request code continues, and the result code is ignored, so leaving the
        // guide by any means goes on to login.
        if (requestCode == MSG_START_GUIDE) {
            this.mHandler.sendEmptyMessage(MSG_GO_MAIN);
        }
    }

    /**
     * Empty and without a call to super, so back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @OnClick({R.id.image, R.id.btn_jump})
    public void onClick(View view) {
        // The image is bound to this method too, but a tap on it does nothing.
        if (view.getId() == R.id.btn_jump) {
            // Cancelling first keeps onFinish from posting a second MSG_GO_MAIN after this one.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            mHandler.sendEmptyMessage(MSG_GO_MAIN);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a pending onFinish from posting MSG_GO_MAIN after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
