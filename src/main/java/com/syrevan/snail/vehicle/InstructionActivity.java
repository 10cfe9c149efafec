/*
 * Shows one device's instruction history and lets the user send stop or resume instructions or
 * revoke a pending one. init loads the list, and pull-to-refresh, a successful send and a
 * successful revoke all call getInstructions again. The presenter answers in showInstructions,
 * which sorts, fills the adapter and toggles the empty view. Every send and revoke is confirmed in
 * a dialog first.
 */
package com.syrevan.snail.vehicle;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.contract.InstructionPresenter;
import com.syrevan.snail.contract.InstructionView;
import com.syrevan.snail.model.response.data.InstructionResponse;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.widget.EmptyView;

import java.util.Collections;
import java.util.List;

/**
 * 远程指令: lists the instructions sent to one device (extra "deviceNumber"), sends the stop and
 * resume instructions and revokes a pending one.
 */
public class InstructionActivity extends BaseActivity<InstructionPresenter> implements InstructionView {

    /**
     * Instruction ids sent as CommandId; the button text is sent as the instruction text and name.
     */
    private static final int INSTRUCTION_STOP = 1;
    private static final int INSTRUCTION_RESUME = 2;

    private SwipeToLoadLayout refresh_layout;
    private EmptyView empty;
    private InstructionAdapter adapter;
    /**
     * Taken from the extra once in init and used for every load and send; a missing extra leaves
     * it null.
     */
    private String deviceNumber;

    @Override
    protected InstructionActivity thisActivity() {
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_instruction;
    }

    @Override
    public InstructionPresenter createPresenter() {
        return new InstructionPresenterImpl();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        tvTitle.setText(R.string.instruction_title);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        deviceNumber = getIntent().getStringExtra("deviceNumber");

        refresh_layout = findViewById(R.id.refresh_layout);
        empty = findViewById(R.id.empty);
        empty.setText("暂无指令记录");
        RecyclerView listView = findViewById(R.id.list_view);
        adapter = new InstructionAdapter();
        // The adapter reports clicks through this listener, which only offers to revoke.
        adapter.setOnItemClickListener(this::onRevokeClick);
        listView.setAdapter(adapter);
        // A pull re-runs the same load; showInstructions ends the refresh animation.
        refresh_layout.setOnRefreshListener(() -> mPresenter.getInstructions(deviceNumber));
        findViewById(R.id.btn_stop).setOnClickListener(v -> confirmSend(INSTRUCTION_STOP, "停工"));
        findViewById(R.id.btn_resume).setOnClickListener(v -> confirmSend(INSTRUCTION_RESUME, "复工"));

        showLoading(getString(R.string.common_loading));
        mPresenter.getInstructions(deviceNumber);
    }

    private void confirmSend(int type, String name) {
        showDialog(new AlertDialog.Builder(thisActivity(), R.style.AppAlertDialogStyle)
                .setMessage("确认发送" + name + "指令？")
                .setNegativeButton(R.string.dialog_cancel, (d, w) -> d.dismiss())
                .setPositiveButton(R.string.dialog_confirm, (d, w) -> mPresenter.sendInstructionWithParams(deviceNumber, type, name, name))
                .create());
    }

    /**
     * Only the revoke icon of a pending instruction is wired to the holder.
     */
    private void onRevokeClick(BaseAdapter a, BaseViewHolder holder, View view) {
        // The position is read when the click happens. If getItem gives null for it, no dialog
        // opens.
        InstructionResponse item = adapter.getItem(holder.getAdapterPosition());
        if (item != null) {
            showDialog(new AlertDialog.Builder(thisActivity(), R.style.AppAlertDialogStyle)
                    .setMessage("确认撤销该指令？")
                    .setNegativeButton(R.string.dialog_cancel, (d, w) -> d.dismiss())
                    .setPositiveButton(R.string.dialog_confirm, (d, w) -> mPresenter.deleteInstruction(item.getId()))
                    .create());
        }
    }

    @Override
    public void showInstructions(List<InstructionResponse> response) {
        hideLoading();
        // The same callback serves the first load and pull-to-refresh, so it clears both the
        // loading dialog and any running refresh.
        if (refresh_layout.isRefreshing()) {
            refresh_layout.setRefreshing(false);
        }
        if (!ListUtils.isEmpty(response)) {
            // Sorts the list it was given in place, by InstructionResponse's own ordering; null or
            // empty lists are skipped.
            Collections.sort(response);
        }
        adapter.setData(response);
        adapter.notifyDataSetChanged();
        // A null list counts as empty, so the "no records" view shows.
        empty.setVisibility(ListUtils.isEmpty(response) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDeleteResult(boolean success, int instructionId) {
        // Failure is ignored here; on success the list is reloaded so the revoked item's new state
        // shows.
        if (success) {
            showToast("指令已撤销");
            mPresenter.getInstructions(deviceNumber);
        }
    }

    @Override
    public void showSendResult(boolean success, int instructionId) {
        // No loading dialog is shown for a send; the reload after success refreshes the list, and
        // a failure shows nothing here.
        if (success) {
            showToast("指令已发送");
            mPresenter.getInstructions(deviceNumber);
        }
    }
}
