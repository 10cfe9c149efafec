/*
 * Lets the current user apply for the operator role, then walks through a two-step result screen.
 * The apply button sends the user's id and mobile to the presenter. Success comes back as
 * showPartnerError with a null throwable, which sets an OK result carrying the operator role id
 * and reveals the result layout. applyState then drives btn_positive: the first tap after success
 * shows a second message, and a later tap closes the screen.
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

public class OperatorApplyActivity extends BaseActivity<PartnerPresenter> implements PartnerView {

    @BindView(R.id.layout_result)
    View layout_result;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.btn_positive)
    Button btn_positive;

    /**
     * 0 before success, 1 once the first result message is shown, 2 after the first confirm tap.
     * In any state but 1, btn_positive finishes the activity.
     */
    private int applyState = 0;

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void showPartnerError(Throwable throwable, String memberNo) {
        // Only a null throwable is handled; a non-null one leaves the screen unchanged.
        if (throwable == null) {
            Intent intent = new Intent();
            intent.putExtra("roleId", MemberType.OPERATOR.getId());
            setResult(Activity.RESULT_OK, intent);

            applyState = 1;

            tv_msg.setText(2131822513);
            btn_positive.setText(2131820844);

            layout_result.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PartnerPresenter createPresenter() {
        return new PartnerApplyPresenter();
    }

    @Override
    protected int layoutId() {
        return 2131492939;
    }

    @OnClick({R.id.apply, R.id.btn_positive})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.apply) {
            UserBean user = AccountManager.getInstance().getCurrentUser();
            mPresenter.submitPartnerApply(user.getUserId(), user.getMobile());
        } else if (id == R.id.btn_positive) {
            if (applyState == 1) {
                applyState++;
                tv_msg.setText(2131822514);
                btn_positive.setText(2131820849);
            } else {
                thisActivity().finish();
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        tvTitle.setText(2131822753);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    @Override
    protected OperatorApplyActivity thisActivity() {
        return this;
    }
}
