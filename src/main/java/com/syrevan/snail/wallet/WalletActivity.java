package com.syrevan.snail.wallet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.bean.MemberType;
import com.syrevan.snail.contract.MemberPresenter;
import com.syrevan.snail.contract.MemberView;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.BitmapUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.NumberFormatUtils;
import com.syrevan.snail.util.QrCodeUtils;

/**
 * @Description: 我的钱包
 */
public class WalletActivity extends BaseActivity<MemberPresenter> implements MemberView {
    /**
     * Labels are filled by the generated binding class, which looks each one up as a required view
     * and clears them all again in unbind.
     */
    @BindView
    TextView tv_total;

    @BindView
    LinearLayout layout_qrcode;
    @BindView
    ImageView iv_qr_code;
    @BindView
    TextView tv_id;

    /**
     * Link encoded into the QR code, taken from the "share_url" extra. The QR section stays hidden
     * when it is empty.
     */
    private String shareUrl;
    /**
     * Last balance reported by the member info call, and forwarded to the withdraw screen. It
     * stays 0 until that call answers.
     */
    private double balance = 0;
    /**
     * Role sent as "roleId" to the query and school screens. It starts from the launching intent
     * and is replaced by the server's value.
     */
    private MemberType memberType = MemberType.PARTNER;

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    public MemberPresenter createPresenter() {
        return new MemberInfoPresenter();
    }

    @Override
    protected int layoutId() {
        return 2131492969;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is attached first because the member info request below goes through it.
        mPresenter.create(this);

        tvTitle.setText(2131822788);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        shareUrl = getIntent().getStringExtra("share_url");
        // When the intent has no "roleId" extra, the PARTNER id is used as the default.
        memberType = MemberType.valueOf(getIntent().getIntExtra("roleId", MemberType.PARTNER.getId()));
        UserBean userBean = AccountManager.getInstance().getCurrentUser();
        // The QR code is built only when a share link was passed in. Otherwise layout_qrcode keeps
        // its layout visibility and tv_id is not filled.
        if (!TextUtils.isEmpty(shareUrl)) {
            Bitmap logo = BitmapUtils.loadResourceBitmap(this, com.syrevan.snail.R.drawable.ic_launcher);
            // The launcher icon gets rounded corners with a white edge, and this becomes the logo
            // in the middle of the QR code.
            Bitmap rounded = BitmapUtils.toRoundedCorners(logo, logo.getWidth(), logo.getHeight(), 80.0F, 30, Color.WHITE);
            Bitmap bitmap = QrCodeUtils.createQrCode(shareUrl, 300, 300,
                    rounded, null);
            // If createQrCode returns null, the QR section simply stays hidden and no error is
            // shown.
            if (bitmap != null) {
                layout_qrcode.setVisibility(View.VISIBLE);
                Glide.with(WalletActivity.this).load(bitmap).into(iv_qr_code);
                tv_id.setText(getString(2131821097, userBean.getMobile()));
            }
        }

        mPresenter.getMemberInfo(userBean.getUserId());
    }

    /**
     * A null memberInfo is ignored, so the current balance and role stay as they were.
     */
    @Override
    public void showMemberInfo(MemberInfo memberInfo) {
        if (memberInfo != null) {
            memberType = MemberType.valueOf(memberInfo.getRoleId());

            balance = memberInfo.getBalance();
            tv_total.setText(getString(2131822906, NumberFormatUtils.formatDefaultDecimal(memberInfo.getTotal())));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 4112 is the withdraw request. On success the balance is fetched again so the screen
            // reflects the withdrawal.
            case 4112:
                if (resultCode == RESULT_OK) {
                    mPresenter.getMemberInfo(AccountManager.getInstance().getCurrentUser().getUserId());
                }
                break;
            case 4128:
                // The school screen's result is passed on to this screen's caller before the
                // member info is refreshed.
                if (resultCode == RESULT_OK && data != null) {
                    setResult(RESULT_OK, data);
                    mPresenter.getMemberInfo(AccountManager.getInstance().getCurrentUser().getUserId());
                }
                break;
            default:
        }
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw:
                Intent intent = new Intent(this, WithdrawActivity.class);
                intent.putExtra("balance", balance);
                IntentUtils.startActivityForResultSafely(this, intent, 4112);
                break;
            case R.id.tv_invite_detail:
                IntentUtils.startClass(this, InviteRecordActivity.class);
                break;
            case R.id.tv_reward_detail:
                IntentUtils.startClass(this, RewardRecordActivity.class);
                break;
            case R.id.tv_synthesize:
                intent = new Intent(this, SynthesizeQueryActivity.class);
                intent.putExtra("roleId", memberType.getId());
                IntentUtils.startActivitySafely(this, intent);
                break;
            case R.id.tv_business_school:
                intent = new Intent(this, BusinessSchoolActivity.class);
                intent.putExtra("roleId", memberType.getId());
                IntentUtils.startActivityForResultSafely(this, intent, 4128);
                break;
            // The saved copy is drawn at 2048x2048 with the tv_id text printed under it, unlike
            // the 300x300 preview. That means it uses whatever text tv_id currently shows.
            case R.id.tv_save_qr:
                Bitmap logo = BitmapUtils.loadResourceBitmap(this, com.syrevan.snail.R.drawable.ic_launcher);
                Bitmap rounded = BitmapUtils.toRoundedCorners(logo, logo.getWidth(), logo.getHeight(), 80.0F, 30, Color.WHITE);

                Bitmap bitmap = QrCodeUtils.createQrCode(shareUrl, 2048, 2048,
                        rounded, tv_id.getText().toString());
                Uri uri = BitmapUtils.saveToGallery(this, bitmap,
                        "mmk_member_qr_code" + AccountManager.getInstance().getCurrentUser().getMobile());
                // The bitmap is recycled only after saveToGallery has returned, because the save
                // still reads the pixels.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                showToast(uri != null ? "图片保存成功" : "图片保存失败");
                break;
            default:
        }
    }
}
