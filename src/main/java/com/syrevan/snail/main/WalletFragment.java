/*
 * Shows the current user's wallet: profile and member level, a point balance, member shortcut
 * tiles, bound terminals with their daily point total, and a tabbed history list. init wires up
 * the adapters and listeners, then asks the presenter for share info, member info and terminals.
 * The presenter answers through the WalletView show callbacks, which fill the views and store
 * manPoint, memberType and allShare for later clicks. Showing the fragment again, or an OK result
 * from the recharge or membership screens, sends fresh requests.
 */
package com.syrevan.snail.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseFragment;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.bean.MemberModule;
import com.syrevan.snail.bean.MemberType;
import com.syrevan.snail.bean.PriceType;
import com.syrevan.snail.image.loader.ImageLoader2;
import com.syrevan.snail.model.AllShare;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.RechargeRecord;
import com.syrevan.snail.model.RecomPurchaseReward;
import com.syrevan.snail.model.StatementInfo;
import com.syrevan.snail.model.TerminalInfo;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.wallet.BusinessSchoolActivity;
import com.syrevan.snail.wallet.RechargeActivity;
import com.syrevan.snail.wallet.StatementAdapter;
import com.syrevan.snail.wallet.TerminalAdapter;
import com.syrevan.snail.wallet.WalletActivity;
import com.syrevan.snail.widget.HtmlTextView;

import java.util.List;

public class WalletFragment extends BaseFragment<WalletPresenter> implements WalletView {

  @BindView(R.id.img_head) ImageView img_head;
  @BindView(R.id.tv_name) TextView tv_name;
  @BindView(R.id.tv_level) TextView tv_level;
  @BindView(R.id.tv_surplus) HtmlTextView tv_surplus;
  @BindView(R.id.grid_module) RecyclerView grid_module;
  @BindView(R.id.tv_devices) TextView tv_devices;
  @BindView(R.id.grid_devices) RecyclerView grid_devices;
  @BindView(R.id.tv_recharge) TextView tv_recharge;
  @BindView(R.id.switchGroup) RadioGroup switchGroup;
  @BindView(R.id.list_history) RecyclerView list_history;
  @BindView(R.id.btn_join) TextView btn_join;

  /**
   * Kept as a field so showTerminals can replace its data.
   */
  private TerminalAdapter devicesAdapter;
  /**
   * Point balance from the last member info, or 0 when there is none; passed to RechargeActivity
   * as the surplus extra.
   */
  private long manPoint = 0;
  /**
   * MEMBER until member info arrives; it decides both the label of btn_join and where it leads.
   */
  private MemberType memberType = MemberType.MEMBER;
  /**
   * Null until showAllShare runs; while null, WalletActivity is started without a share_url extra.
   */
  private AllShare allShare = null;
  /**
   * One adapter serves all three history tabs, so whichever response arrives last fills the list.
   */
  private StatementAdapter historyAdapter;

  @Override
  protected int layoutId() {
    return 2131493140;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    // The presenter is attached to this view before any request below is sent.
    mPresenter.create(this);
    MemberModuleAdapter moduleAdapter = new MemberModuleAdapter();
    historyAdapter = new StatementAdapter();
    list_history.setAdapter(historyAdapter);
    moduleAdapter.setOnItemClickListener((adapter, holder, view) -> onMemberItemClick(adapter, holder, view));
    switchGroup.setOnCheckedChangeListener((group, checkedId) -> onSwitchChanged(group, checkedId));
    grid_module.setAdapter(moduleAdapter);
    devicesAdapter = new TerminalAdapter();
    grid_devices.setAdapter(devicesAdapter);
    // The only hideLoading call in this class is in showTerminals, so the terminals response ends
    // this loading state.
    showLoading(getString(2131821169));
    // The change listener is set above, so checking the tab here fires onSwitchChanged and loads
    // statements for the default tab.
    switchGroup.check(R.id.recharge_records);
    // getCurrentUser must return a user here, since its id is read directly and is the key for
    // every request.
    UserBean user = AccountManager.getInstance().getCurrentUser();
    mPresenter.getAllShare(user.getUserId());
    mPresenter.getMemberInfo(user.getUserId());
    mPresenter.getTerminals(user.getUserId());
  }

  /**
   * Each branch clears the shared list before its request, so rows from the previous tab are not
   * shown while the new tab loads.
   */
  private void onSwitchChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
      case R.id.recharge_records:
        historyAdapter.setData(null);
        historyAdapter.notifyDataSetChanged();
        mPresenter.getStatements(AccountManager.getInstance().getCurrentUser().getUserId());
        break;
      case R.id.rewards:
        historyAdapter.setData(null);
        historyAdapter.notifyDataSetChanged();
        mPresenter.getRewards(AccountManager.getInstance().getCurrentUser().getUserId());
        break;
      case R.id.consume_records:
        historyAdapter.setData(null);
        historyAdapter.notifyDataSetChanged();
        // The consume_records tab (labelled 充值记录) loads recharge records, while the
        // recharge_records tab (labelled 消费记录) loads statements.
        mPresenter.getRechargeRecords(AccountManager.getInstance().getCurrentUser().getUserId());
        break;
    }
  }

  private void onMemberItemClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
    int position = holder.getAdapterPosition();
    // The tile's adapter position indexes MemberModule.values(), so the tile order must match the
    // enum's declaration order.
    switch (MemberModule.values()[position]) {
      case RECHARGE:
        // Free-type users get a toast instead of the recharge screen; btn_join and btn_recharge
        // use the same check.
        if (AccountManager.getInstance().getCurrentUser().getUserType().isFree()){
          showToast(getString(2131820948));
          break;
        }
        Intent intent = new Intent(getContext(), RechargeActivity.class);
        intent.putExtra("type", PriceType.MAN_POINT.getType());
        intent.putExtra("surplus", manPoint);
        // With request code 4097, onActivityResult refreshes member info and the checked history
        // tab after a successful recharge.
        IntentUtils.startFragmentForResultSafely(this, intent, 4097);
        break;
      case EXPLAIN:
        AlertDialog dialog = new AlertDialog.Builder(getContext(), 2131886397)
            .setTitle(2131821201)
            .setMessage(2131821202)
            .setPositiveButton(2131822582, (dialogInterface, which) -> dialogInterface.dismiss()).create();
        showDialog(dialog);
        break;
    }
  }

  @Override
  public WalletPresenter createPresenter() {
    // MemberDataPresenter is the WalletPresenter implementation this screen uses.
    return new MemberDataPresenter();
  }

  @OnClick({R.id.btn_join, R.id.btn_recharge})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_join:
        if(AccountManager.getInstance().getCurrentUser().getUserType().isFree()){
          showToast(getString(2131820948));
          break;
        }
        // Members go to BusinessSchoolActivity; non-members go to WalletActivity with their role
        // id and, once it has loaded, the share centre URL.
        if (memberType.isMember()) {
          IntentUtils.startFragmentForResultClass(this, BusinessSchoolActivity.class, 4112);
          break;
        }
        Intent walletIntent = new Intent(getContext(), WalletActivity.class);
        if (null != allShare) {
          walletIntent.putExtra("share_url", allShare.getCenterUrl());
        }
        walletIntent.putExtra("roleId", memberType.getId());
        IntentUtils.startFragmentForResultSafely(this, walletIntent, 4113);
        break;
      case R.id.btn_recharge:
        if (AccountManager.getInstance().getCurrentUser().getUserType().isFree()){
          showToast(getString(2131820948));
          break;
        }
        // btn_recharge opens the same recharge screen as the RECHARGE tile, with the same extras
        // and request code.
        Intent intent = new Intent(getContext(), RechargeActivity.class);
        intent.putExtra("type", PriceType.MAN_POINT.getType());
        intent.putExtra("surplus", manPoint);
        IntentUtils.startFragmentForResultSafely(this, intent, 4097);
        break;
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Only the change to visible sends requests; the history list is not reloaded here.
    if (!hidden) {
      UserBean user = AccountManager.getInstance().getCurrentUser();
      mPresenter.getAllShare(user.getUserId());
      mPresenter.getMemberInfo(user.getUserId());
      mPresenter.getTerminals(user.getUserId());
    }
  }

  @Override
  public void showMemberInfo(MemberInfo memberInfo) {
    UserBean user = AccountManager.getInstance().getCurrentUser();
    if (null != memberInfo) {
      // Non-blank WeChat name and image from the server overwrite the cached user's values, and
      // blank ones leave the cached values as they are.
      if (!StringUtils.isBlank(memberInfo.getWxName())) {
        user.wxName = memberInfo.getWxName();
      }
      if (!StringUtils.isBlank(memberInfo.getWxImage())) {
        user.wxImage = memberInfo.getWxImage();
      }
      // The role id sets memberType, which picks the btn_join label here and its destination in
      // onClick.
      memberType = MemberType.valueOf(memberInfo.getRoleId());
      if (memberType.isMember()) {
        btn_join.setText(2131821222);
      } else {
        btn_join.setText(getString(2131821214, memberType.getName(getContext())));
      }
      if(!StringUtils.isBlank(user.wxImage)){
        ImageLoader2.load(getContext(), user.wxImage, R.drawable.ic_launcher, img_head);
      }
      // Free-type users see a fixed string in place of their WeChat name.
      tv_name.setText(user.getUserType().isFree() ? getString(2131820946) : user.wxName);
      tv_level.setText(memberInfo.getRoleName());
      // Stored so later recharge intents carry the same balance shown here.
      manPoint = memberInfo.getManPoint();
      tv_surplus.setHtml(getString(2131821064, manPoint));
      tv_devices.setVisibility(View.VISIBLE);
      tv_devices.setText(getString(2131822721, DateUtils.formatDateString(memberInfo.getExpireDate(), DateTimeType.YEAR_MONTH_DAY.getPattern())));
    } else {
      // A null response resets to defaults: MEMBER type, zero points, the launcher icon and a
      // hidden devices label.
      memberType = MemberType.MEMBER;
      btn_join.setText(2131821222);
      img_head.setImageResource(R.drawable.ic_launcher);
      tv_name.setText(user.getUserType().isFree() ? getString(2131820946) : user.wxName);
      tv_level.setText(memberType.stringId());
      manPoint = 0;
      tv_surplus.setHtml(getString(2131821064, 0));
      tv_devices.setText("");
      tv_devices.setVisibility(View.INVISIBLE);
    }
  }


  @Override
  public void showTerminals(List<TerminalInfo> terminals) {
    // Loading ends as soon as the terminals arrive, even if member info or share info is still
    // pending.
    hideLoading();
    devicesAdapter.setData(terminals);
    devicesAdapter.notifyDataSetChanged();
    if (ListUtils.isEmpty(terminals)) {
      // An empty list fills in zeros but hides the label.
      tv_recharge.setText(getString(2131821307, 0, 0));
      tv_recharge.setVisibility(View.INVISIBLE);
    } else {
      // Adds up each terminal's daily points; the label shows that day total and 30 times it, so
      // daily points of 5 and 3 give 8 and 240.
      int sum = 0;
      for (TerminalInfo terminalInfo : terminals) {
        sum += terminalInfo.getDayPoint();
      }
      tv_recharge.setVisibility(View.VISIBLE);
      tv_recharge.setText(getString(2131821307, sum, sum * 30));
    }
  }

  @Override
  public void showRewards(List<RecomPurchaseReward> rewards) {
    historyAdapter.setData(rewards);
    historyAdapter.notifyDataSetChanged();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK triggers a refresh; a cancelled screen changes nothing.
    if (Activity.RESULT_OK == resultCode) {
      switch (requestCode) {
        case 4097:
          UserBean user = AccountManager.getInstance().getCurrentUser();
          mPresenter.getMemberInfo(user.getUserId());
          // Reloads only the history tab that is checked, with the same calls as onSwitchChanged,
          // but without clearing the list first.
          if (switchGroup.getCheckedRadioButtonId() == R.id.recharge_records) {
            mPresenter.getStatements(user.getUserId());
          } else if (switchGroup.getCheckedRadioButtonId() == R.id.consume_records) {
            mPresenter.getRechargeRecords(user.getUserId());
          }
          break;
        // Both membership screens only need member info refreshed, which updates memberType and
        // the btn_join label.
        case 4112:
        case 4113:
          mPresenter.getMemberInfo(AccountManager.getInstance().getCurrentUser().getUserId());
          break;
      }
    }
  }


  @Override
  public void showAllShare(AllShare allShare) {
    // Only stored here; it is read when btn_join starts WalletActivity.
    this.allShare = allShare;
  }

  @Override
  public void showStatements(List<StatementInfo> statements) {
    historyAdapter.setData(statements);
    historyAdapter.notifyDataSetChanged();
  }

  @Override
  public void showRechargeRecords(List<RechargeRecord> rewards) {
    historyAdapter.setData(rewards);
    historyAdapter.notifyDataSetChanged();
  }

}
