/*
 * Shows an insured order passed in the launching Intent and lists its attachment URLs. Tapping an
 * attachment opens it in AttachActivity. Tapping a holder of view type 1 asks the presenter to
 * download all attachments into one merged PDF, but only once all-files access has been granted.
 * The merged file comes back through onPdfResult and is sent out with ACTION_SEND. The edit button
 * reopens the order in an editing screen chosen by insuranceId.
 */
package com.syrevan.snail.insurance.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.syrevan.snail.R;
import com.syrevan.snail.application.PermissionGroups;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.AttachType;
import com.syrevan.snail.file.AttachActivity;
import com.syrevan.snail.insurance.compulsorytraffic.EditActivity;
import com.syrevan.snail.insurance.third.InsuranceApplyActivity;
import com.syrevan.snail.model.response.data.InsuranceOrder;
import com.syrevan.snail.util.AppInfoUtils;
import com.syrevan.snail.util.FileUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 已承保订单(保单)详情
 */
public class DetailsActivity extends BaseActivity<IPdfPresenter> implements IPdfView {

    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_owner)
    TextView tvOwner;
    @BindView(R.id.tv_order_model)
    TextView tvModel;
    @BindView(R.id.recycler_view)
    RecyclerView listAttach;
    private PdfListAdapter attachAdapter;

    /**
     * Parcelable read from the "info" extra; null leaves the screen without text or attachments
     * and makes the edit button do nothing.
     */
    private InsuranceOrder order;

    // 1-三方   2-交强
    private int insuranceId;

    @Override
    public IPdfPresenter createPresenter() {
        return new InsuranceOrderPdfPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());

        tvTitle.setText("已承保");
        toolbar.setNavigationOnClickListener(this::onBackClick);

        // A missing extra gives 0, which onClick treats like any value other than 2.
        insuranceId = getIntent().getIntExtra("insuranceId", 0);
        order = getIntent().getParcelableExtra("info");
        attachAdapter = new PdfListAdapter();

        if (null != order) {
            tvOrderId.setText(String.valueOf(order.orderId));
            tvOwner.setText(order.owner);
            tvModel.setText(order.model);

            // The click listener and adapter are attached only when attaches holds text, so a
            // blank string leaves the RecyclerView without an adapter.
            if (!StringUtils.isBlank(order.attaches)) {
                attachAdapter.setOnItemClickListener(this::onAttachItemClick);

                List<String> attachList;
                // "a,b" becomes [a, b] as a fixed-size list from Arrays.asList, while "a" becomes
                // a one-element ArrayList. split drops trailing empty entries, so "a,b," still
                // gives two.
                if (order.attaches.contains(",")) {
                    String[] split = order.attaches.split(",");
                    attachList = Arrays.asList(split);
                } else {
                    attachList = new ArrayList<>(1);
                    attachList.add(order.attaches);
                }

                attachAdapter.setData(attachList);
                listAttach.setAdapter(attachAdapter);
            }
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_insurance_order_details;
    }

    @Override
    protected DetailsActivity thisActivity() {
        return this;
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.btn_edit})
    protected void onClick(View view) {
        if (view.getId() == R.id.btn_edit) {
            if (null != order) {
                Intent intent;
                // The value 2 opens EditActivity, and any other value opens InsuranceApplyActivity
                // at step 2. Both screens receive the same order under "info".
                if (insuranceId == 2) {
                    intent = new Intent(thisActivity(), EditActivity.class);
                } else {
                    intent = new Intent(thisActivity(), InsuranceApplyActivity.class);
                    intent.putExtra("step", 2);
                }
                intent.putExtra("info", order);
                IntentUtils.startActivitySafely(thisActivity(), intent);
            }
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onAttachItemClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        // Type 1 holders start the merged download; any other type opens the single attachment at
        // the holder's adapter position.
        if (holder.getItemViewType() == 1) {
            if (!PermissionGroups.hasAllFilesAccess()) {
                AlertDialog dialog = new AlertDialog.Builder(thisActivity(), R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                        .setTitle("权限申请")
                        .setMessage("「下载保存文件」，需要您授予应用【文件存储】权限")
                        .setPositiveButton(R.string.dialog_sure, this::onPermissionDialogClick)
                        .create();
                showDialog(dialog);
            } else {
                // PDFBox needs its resource loader initialised with a context before the presenter
                // handles the PDFs.
                PDFBoxResourceLoader.init(getApplicationContext());
                showLoading(getString(R.string.progress_please_wait));
                // The loading indicator shown above is hidden in onPdfResult on both success and
                // failure. For example, owner ABC and order id 42 give 保单合集_ABC42.pdf in the
                // download directory.
                mPresenter.downloadOrderPdfs(attachAdapter.getData(),
                        "保单合集_" + order.owner + order.orderId + ".pdf",
                        AppInfoUtils.getDownloadDir().getAbsolutePath());
            }
        } else {
            String attachUrl = attachAdapter.getItem(holder.getAdapterPosition());
            Intent intent = new Intent(thisActivity(), AttachActivity.class);
            intent.putExtra("fileUrl", attachUrl);
            intent.putExtra("type", AttachType.POLICY.getId());
            IntentUtils.startActivitySafely(thisActivity(), intent);
        }
    }

    private void onPermissionDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Opens the system screen for granting all-files access to this app's own package; nothing
        // here re-runs the download after access is granted.
        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
        intent.setData(Uri.parse("package:com.syrevan.snail"));
        IntentUtils.startActivitySafely(thisActivity(), intent);
    }

    @Override
    public void onPdfResult(Throwable throwable, String mergePdfPath) {
        hideLoading();

        // Success needs both a null throwable and a non-blank path. Otherwise the toast shows the
        // throwable's message, or a fixed failure text when only the path is missing.
        if (null == throwable && !StringUtils.isBlank(mergePdfPath)) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");

            // FileUtils.getUri turns the merged file into a Uri, which is sent as the stream of an
            // application/pdf ACTION_SEND intent.
            Uri uri = FileUtils.getUri(DetailsActivity.this, new File(mergePdfPath));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

            IntentUtils.startActivitySafely(DetailsActivity.this, shareIntent);
        } else {
            showToast(null != throwable ? throwable.getMessage() : "合并pdf失败！");
        }
    }
}
