/*
 * Runs the customer-service feedback screen. The user types up to 500 characters and attaches at
 * most one photo, then submits both through the presenter. A picked image goes from
 * onActivityResult into pendingUpload and is sent to uploadImage. The presenter then calls
 * showUploadError, which moves the image into the index-aligned selectedMedia and uploadedPaths
 * lists and sets the photo URL on feedbackRequest. Submitting calls showError, where a null
 * throwable means success, so the screen returns RESULT_OK and finishes.
 */
package com.syrevan.snail.feedback;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.syrevan.snail.R;
import com.syrevan.snail.picture.GlideEngine;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.RuntimePermissions;
import com.syrevan.snail.contract.FeedbackView;
import com.syrevan.snail.contract.IFeedbackPresenter;
import com.syrevan.snail.goods.GridImageAdapter;
import com.syrevan.snail.model.FeedbackRequest;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.AppInfoUtils;
import com.syrevan.snail.util.BitmapUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.vehicle.housekeeper.ItemSpacingDecoration;
import com.syrevan.snail.widget.SimpleTextWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 客服中心
 */
public class FeedbackActivity extends BaseActivity<IFeedbackPresenter> implements FeedbackView {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.edit_text)
    EditText edit_text;
    @BindView(R.id.tv_length)
    TextView tv_length;
    @BindView(R.id.grid_upload)
    RecyclerView grid_upload;

    /**
     * The grid shows uploadedPaths, which is passed in by showUploadError. selectedMedia and
     * uploadedPaths below gain one entry per successful upload, so an index refers to the same
     * image in both lists.
     */
    private GridImageAdapter adapter;
    /**
     * 已上传图片的本地路径与服务端路径
     */
    private List<Pair<String, String>> uploadedPaths = new ArrayList<>();
    /**
     * 用于预览的图片
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * 待上传图片路径
     */
    private Pair<String, LocalMedia> pendingUpload;
    /**
     * Collects the user id, text and photo URL as the screen is used, and is sent whole on submit.
     */
    private FeedbackRequest feedbackRequest = new FeedbackRequest();

    /**
     * 点击返回按钮
     */
    private void onNavigateBack(View view) {
        onBackPressed();
    }

    /**
     * Handles grid taps: the delete button removes an image, view type 1 adds one, and any other
     * item opens a preview.
     */
    private void onItemClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        // Removes from both lists at the same position so they stay aligned with each other.
        if (view.getId() == android.R.id.button1) {
            selectedMedia.remove(position);
            uploadedPaths.remove(position);
            this.adapter.notifyItemChanged(position);

            // The request holds a single photo URL and the picker allows one image, so deleting an
            // image clears it.
            feedbackRequest.setPhotoUrl(null);

            return;
        }

        if (holder.getItemViewType() == 1) {
            // Without read access to storage, a rationale dialog comes first, and its OK button
            // starts the runtime request.
            if (!RuntimePermissions.checkPermissions(thisActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showDialog(new AlertDialog.Builder(thisActivity(), R.style.DialogStyle)
                        .setTitle("权限申请")
                        .setMessage("「添加照片」选择上传，需要访问相册存储空间，需要您授予应用【读取相册】权限")
                        .setPositiveButton(R.string.button_ok, this::onPermissionRationaleConfirmed)
                        .create());

            } else {
                openImagePicker();
            }
        } else {
            // Previews selectedMedia starting at the tapped position.
            PictureSelector.create(thisActivity())
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, selectedMedia);
        }
    }

    /**
     * Asks for the storage permission through RxPermissions; the granted flag arrives in
     * onStoragePermissionResult.
     */
    private void onPermissionRationaleConfirmed(DialogInterface dlg, int which) {
        dlg.dismiss();
        new com.tbruyelle.rxpermissions2.RxPermissions(thisActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(this::onStoragePermissionResult);
    }

    private void onStoragePermissionResult(Boolean granted) throws Exception {
        if (!granted) {
            showToast("应用未获取【读取相册】权限");
            return;
        }

        openImagePicker();
    }

    /**
     * Opens a single-select, compressed picker with no camera and no crop. The chosen image comes
     * back in onActivityResult under CHOOSE_REQUEST.
     */
    private void openImagePicker() {
        PictureSelector.create(thisActivity())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .enableCrop(false)
                .compress(true)
                .isCamera(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public IFeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init(Bundle bundle) {
        mPresenter.create(thisActivity());

        tvTitle.setText("客服中心");
        toolbar.setNavigationOnClickListener(this::onNavigateBack);

        // Sets the user id once, so every submit from this screen carries the current account.
        feedbackRequest.setUserId(AccountManager.getInstance().getCurrentUser().getUserId());

        // Caps input at 500 characters, the same limit shown in the counter.
        edit_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        tv_length.setText(String.format("%1$s/%2$s", 0, 500));

        edit_text.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                // Shows the running count against the cap, for example 12 characters gives
                // "12/500".
                tv_length.setText(String.format("%1$s/%2$s", s.length(), 500));

                // Keeps the request content in step with the field, so submit needs no extra read
                // of the text.
                feedbackRequest.setContent(s);
            }
        });

        adapter = new GridImageAdapter(1, true);
        adapter.setOnItemClickListener(this::onItemClick);
        grid_upload.addItemDecoration(new ItemSpacingDecoration(AppInfoUtils.dp2px(thisActivity(), 10)));
        grid_upload.setAdapter(adapter);

        // The scroll view takes focus when the screen opens, so the edit text does not get focus
        // first.
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
    }

    @Override
    public void showUploadError(String remotePath, Throwable t) {
        // A null throwable means the upload succeeded. This relies on pendingUpload having been
        // set in onActivityResult before the upload started.
        if (t == null) {
            selectedMedia.add(pendingUpload.second);
            uploadedPaths.add(new Pair<>(pendingUpload.first, remotePath));
            adapter.setData(uploadedPaths);
            adapter.notifyItemChanged(0);

            // The stored photo URL is a fixed base address with the server's returned path added
            // to it.
            feedbackRequest.setPhotoUrl("https://app.example" + remotePath);
        } else {
            showToast(t.getMessage());
        }
    }

    @OnClick({R.id.btn_submit, R.id.btn_demo, R.id.tv_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_demo:
                // A non-null return from saveToGallery counts as a successful save.
                String message = BitmapUtils.saveToGallery(thisActivity(), BitmapUtils.loadResourceBitmap(thisActivity(),
                        R.drawable.dl_official_account), "brand_official_account") != null
                        ? "图片保存成功"
                        : "图片保存失败";
                showToast(message);
                break;
            case R.id.btn_submit:
                // Blank text blocks the submit, and a photo alone is not enough.
                if (!StringUtils.isBlank(feedbackRequest.getContent())) {
                    mPresenter.submitFeedback(feedbackRequest);
                } else {
                    message = "请输入文字内容";
                    showToast(message);
                }
                break;
            case R.id.tv_phone:
                // Starts a dialer with the service number taken from string resources.
                IntentUtils.dialPhone(thisActivity(), getString(R.string.customer_service_phone));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (!ListUtils.isEmpty(result)) {
                LocalMedia media = result.get(0);
                String path;
                // The picker compresses images, so the compressed file is used when one exists and
                // the original path otherwise.
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }

                // Keeps the path and media until the upload result comes back to showUploadError.
                pendingUpload = new Pair<>(path, media);

                mPresenter.uploadImage(new File(path));
            }
        }

    }

    @Override
    protected FeedbackActivity thisActivity() {
        return this;
    }

    @Override
    public void showError(Throwable t) {
        // Null means the submit succeeded: the caller gets RESULT_OK and the screen closes.
        if (t != null) {
            showToast("提交失败");
        } else {
            showToast("提交成功");

            setResult(RESULT_OK);
            thisActivity().finish();
        }
    }

}
