/*
 * Lets the current user apply as a partner and shows a one-step result. The apply button passes
 * the user's id and mobile to the presenter's fetchPartnerApply. Success arrives as
 * showPartnerError with a null throwable, which sets an OK result carrying the partner role id and
 * shows the result layout; btn_positive then finishes the activity.
 */
package com.syrevan.snail.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.bean.MemberType;
import com.syrevan.snail.contract.PartnerPresenter;
import com.syrevan.snail.contract.PartnerView;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.util.AccountManager;

public class PartnerApplyActivity extends BaseActivity<PartnerPresenter> implements PartnerView {

    @BindView(R.id.layout_result)
    View layout_result;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.btn_positive)
    Button btn_positive;

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void showPartnerError(Throwable throwable, String memberNo) {
        // A non-null throwable is ignored here, leaving the screen as it was.
        if (throwable == null) {
            Intent intent = new Intent();
            // The caller receives the partner role id in the result intent under "roleId".
            intent.putExtra("roleId", MemberType.PARTNER.getId());
            setResult(Activity.RESULT_OK, intent);

            // The message depends on memberNo: exactly "1" picks one text, and any other value,
            // null included, picks the other.
            tv_msg.setText("1".equals(memberNo) ? 2131822522 : 2131822521);
            btn_positive.setText(2131820849);

            layout_result.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PartnerPresenter createPresenter() {
        return new PartnerApplyPresenter();
    }

    @Override
    protected int layoutId() {
        return 2131492940;
    }

    @OnClick({R.id.apply, R.id.btn_positive})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.apply) {
            UserBean user = AccountManager.getInstance().getCurrentUser();
            mPresenter.fetchPartnerApply(user.getUserId(), user.getMobile());
        } else if (id == R.id.btn_positive) {
            thisActivity().finish();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        tvTitle.setText(2131822754);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    @Override
    protected PartnerApplyActivity thisActivity() {
        return this;
    }
}
