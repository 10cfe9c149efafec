/*
 * Shows the signed-in user's account screen and routes taps from it to other screens. init reads
 * the current user once to fill the avatar, name and mobile views and to build the grid of feature
 * modules, each of which opens its own activity when tapped. Two buttons raise confirmation
 * dialogs: confirming exit logs out, opens the login screen and then finishes the host activity,
 * while confirming account cancellation only opens the feedback screen.
 */
package com.syrevan.snail.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseFragment;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.bean.MineModule;
import com.syrevan.snail.image.loader.ImageLoader2;
import com.syrevan.snail.feedback.FeedbackActivity;
import com.syrevan.snail.goods.GoodsReturnActivity;
import com.syrevan.snail.mall.ProductManualsActivity;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.notice.SystemNoticeActivity;
import com.syrevan.snail.upgrade.AboutActivity;
import com.syrevan.snail.user.LoginActivity;
import com.syrevan.snail.user.MineModuleAdapter;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.wallet.BusWalletActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */

public class MineFragment extends BaseFragment<EmptyPresenter> implements IView {

    /**
     * MineFragment_ViewBinding sets these when the layout is bound and sets them back to null in
     * unbind, so they are usable only while the view exists.
     */
    @BindView(R.id.img_head) ImageView img_head;
    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.tvMobile) TextView tvMobile;
    @BindView(R.id.grid_module) RecyclerView grid_module;

    private MineModuleAdapter moduleAdapter;
    private List<MineModule> modules;

    /**
     * 个人功能模块的点击事件
     */
    private void onModuleItemClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        // The tapped entry is looked up by the holder's current adapter position; a null item
        // stops here without navigating.
        MineModule module = moduleAdapter.getItem(holder.getAdapterPosition());
        if (module == null) {
            return;
        }
        Class clazz = null;
        // Each handled module maps to one activity class; any other value returns early, so a
        // module added to the list but not to this switch does nothing when tapped.
        switch (module) {
            case SERVICE: // 意见反馈
                clazz = FeedbackActivity.class;
                break;
            case ABOUT: // 关于
                clazz = AboutActivity.class;
                break;
            case MANUALS: // 产品说明
                clazz = ProductManualsActivity.class;
                break;
            case NOTICE: // 系统公告
                clazz = SystemNoticeActivity.class;
                break;
            case RETURN: // 退货处理
                clazz = GoodsReturnActivity.class;
                break;
            case RECHARGE: // 充值缴费
                clazz = BusWalletActivity.class;
                break;
            default:
                return;
        }
        IntentUtils.startClass(getContext(), clazz);
    }

    private void finishActivity() {
        getActivity().finish();
    }

    /**
     * The order is logout, start the login screen, dismiss the dialog, then finish the host
     * activity 300 ms later, so the new screen is launched before the current one goes away.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        // 退出登录
        AccountManager.getInstance().logout(getContext());
        IntentUtils.startClass(getContext(), LoginActivity.class);
        dialog.dismiss();
        // 关闭当前Activity
        mHandler.postDelayed(this::finishActivity, 300);
    }

    /**
     * Positive button of the account cancellation dialog: it changes nothing about the account, it
     * only opens the feedback screen and closes the dialog.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        IntentUtils.startClass(getContext(), FeedbackActivity.class);
        dialog.dismiss();
    }

    @Override
    public EmptyPresenter createPresenter() {
        // An empty presenter is enough here because every value shown comes from AccountManager
        // rather than from a request.
        return new EmptyPresenterImpl();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(this);

        // The user and its type are read without null checks, so init expects a signed-in user.
        UserBean user = AccountManager.getInstance().getCurrentUser();
        // The avatar is loaded only for private users with a non-blank wxImage; in every other
        // case the image view keeps what the layout gives it.
        if (user.getUserType().isPrivate() && !StringUtils.isBlank(user.wxImage)) {
            ImageLoader2.loadImage(getContext(), user.wxImage, R.drawable.ic_launcher, img_head);
        }
        // The name depends on the user type: company users show their user name, free users a
        // fixed string resource, everyone else wxName; a private user with a blank wxName
        // therefore ends with tvName hidden.
        String userName;
        if (user.getUserType().isCompany()) {
            userName = user.getUserName();
        } else if (user.getUserType().isFree()) {
            userName = getString(2131820946);
        } else {
            userName = user.wxName;
        }
        if (StringUtils.isBlank(userName)) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setText(userName);
            tvName.setVisibility(View.VISIBLE);
        }

        // Same rule for the mobile number: a blank value hides the view instead of showing an
        // empty line.
        if (StringUtils.isBlank(user.getMobile())) {
            tvMobile.setVisibility(View.GONE);
        } else {
            tvMobile.setText(user.getMobile());
            tvMobile.setVisibility(View.VISIBLE);
        }

        moduleAdapter = new MineModuleAdapter();
        moduleAdapter.setOnItemClickListener((adapter, holder, view) -> onModuleItemClick(adapter, holder, view));
        grid_module.setAdapter(moduleAdapter);

        // Module order is fixed as ABOUT, RECHARGE for company users only, then SERVICE, RETURN,
        // NOTICE and MANUALS, so company users see six entries and everyone else five.
        modules = new ArrayList<>();
        modules.add(MineModule.ABOUT);
        if (user.getUserType().isCompany()) {
            modules.add(MineModule.RECHARGE);
        }
        modules.add(MineModule.SERVICE);
        modules.add(MineModule.RETURN);
        modules.add(MineModule.NOTICE);
        modules.add(MineModule.MANUALS);

        moduleAdapter.setData(modules);
        moduleAdapter.notifyDataSetChanged();
    }

    @Override
    protected int layoutId() {
        return 2131493134;
    }

    @OnClick({R.id.btn_exit, R.id.btn_cancel})
    public void onClick(View view) {
        // Both dialogs share one theme and the same button texts; the negative button only
        // dismisses, the positive one calls the matching handler.
        AlertDialog dialog;
        switch (view.getId()) {
            case R.id.btn_exit:
                dialog = new AlertDialog.Builder(getContext(), 2131886397)
                        .setTitle("退出提醒")
                        .setMessage("确定退出该账号？")
                        .setNegativeButton(2131821341, (dial, which) -> dial.dismiss())
                        .setPositiveButton(2131822582, (dial, which) -> onExitConfirmed(dial, which))
                        .create();
                showDialog(dialog);
                break;
            case R.id.btn_cancel:
                dialog = new AlertDialog.Builder(getContext(), 2131886397)
                        .setTitle("注销账号")
                        .setMessage("该操作需要联系我们的客服人员提供帮助。账号注销后将不能使用我们的服务，确定要继续吗？")
                        .setNegativeButton(2131821341, (dial, which) -> dial.dismiss())
                        .setPositiveButton(2131822582, (dial, which) -> onLogoutConfirmed(dial, which))
                        .create();
                showDialog(dialog);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
