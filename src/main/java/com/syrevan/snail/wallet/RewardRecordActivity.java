/*
 * Shows the reward totals and two record lists that share one adapter. Two requests start in init,
 * and their answers fill rewardRecords and expenditureRecords. showRecords hands the adapter
 * whichever list the radio group selects, so an answer from either request, or a switch of tab,
 * redraws the list.
 */
package com.syrevan.snail.wallet;

import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.bean.RecordDetail;
import com.syrevan.snail.contract.RewardView;
import com.syrevan.snail.model.Reward;
import com.syrevan.snail.model.RewardInfo;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.NumberFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 奖励明细：奖励信息与奖励记录，以及支出记录，两组记录经 switch_group 切换。
 */
public class RewardRecordActivity extends BaseActivity<com.syrevan.snail.contract.RewardPresenter> implements RewardView {

    private TextView tv_amount;
    private TextView tv_total_reward;
    private TextView tv_total_withdraw;
    private RadioGroup switch_group;

    private RecordDetailAdapter<RecordDetail> adapter;
    /**
     * These lists are created once and refilled in place. showRecords runs after every refill, so
     * the adapter always gets the current contents.
     */
    private final List<RecordDetail> rewardRecords = new ArrayList<>();
    private final List<RecordDetail> expenditureRecords = new ArrayList<>();

    @Override
    public com.syrevan.snail.contract.RewardPresenter createPresenter() {
        return new RewardPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_reward_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        tvTitle.setText("奖励明细");
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        tv_amount = findViewById(R.id.tv_amount);
        tv_total_reward = findViewById(R.id.tv_total_reward);
        tv_total_withdraw = findViewById(R.id.tv_total_withdraw);
        switch_group = findViewById(R.id.switch_group);
        RecyclerView list_view = findViewById(R.id.list_view);

        adapter = new RecordDetailAdapter<>();
        list_view.setAdapter(adapter);
        // The listener is set before the initial check, so checking btn_reward already shows the
        // reward list, which is still empty at that point.
        switch_group.setOnCheckedChangeListener((group, checkedId) -> showRecords());
        switch_group.check(R.id.btn_reward);

        // Expects a signed-in user.
        long userId = AccountManager.getInstance().getCurrentUser().getUserId();
        showLoading(getString(R.string.common_loading));
        mPresenter.getUserWithdrawInfo(userId);
        mPresenter.getRewards(userId);
    }

    private void showRecords() {
        adapter.setData(switch_group.getCheckedRadioButtonId() == R.id.btn_expenditure
                ? expenditureRecords : rewardRecords);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRewards(List<Reward> rewards) {
        // The list from showRewards goes to the expenditure tab. It is sorted in place, in the
        // caller's own list, by Reward's ordering.
        expenditureRecords.clear();
        if (rewards != null) {
            Collections.sort(rewards);
            expenditureRecords.addAll(rewards);
        }
        showRecords();
    }

    @Override
    public void showRewardInfo(RewardInfo info) {
        // A null info empties the reward tab but leaves the three totals as they were.
        rewardRecords.clear();
        if (info != null) {
            // Each amount is formatted by NumberFormatUtils' default decimal format, after a yuan
            // sign.
            tv_amount.setText(String.format("奖励余额：¥%s", NumberFormatUtils.formatDefaultDecimal(info.getAmount())));
            tv_total_reward.setText(String.format("累计奖励：¥%s", NumberFormatUtils.formatDefaultDecimal(info.getTotalReward())));
            tv_total_withdraw.setText(String.format("累计提现：¥%s", NumberFormatUtils.formatDefaultDecimal(info.getTotalWithdraw())));
            if (info.getRecords() != null) {
                Collections.sort(info.getRecords());
                rewardRecords.addAll(info.getRecords());
            }
        }
        showRecords();
    }

    @Override
    protected RewardRecordActivity thisActivity() {
        return this;
    }
}
