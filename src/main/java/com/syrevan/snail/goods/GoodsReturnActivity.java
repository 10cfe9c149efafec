/*
 * Runs the goods-return screen. init wires the photo grid, the history list and the submit button,
 * then loads the current user's history. A picked photo is uploaded at once and held in
 * pendingUpload until showUploadError answers. Only a successful upload appends to uploadedPaths
 * and selectedMedia. These two lists must stay index-aligned: the grid shows one, while preview
 * and delete use the other by position. Submit sends the server paths joined by commas, and a
 * successful submit (showError with null) resets the form and reloads the history.
 */
package com.syrevan.snail.goods;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.RuntimePermissions;
import com.syrevan.snail.contract.GoodsReturnPresenter;
import com.syrevan.snail.contract.GoodsReturnView;
import com.syrevan.snail.picture.GlideEngine;
import com.syrevan.snail.model.GoodsReturnRecord;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.request.GoodsReturnRequest;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.AppInfoUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.vehicle.housekeeper.ItemSpacingDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 退货处理
 * <p>
 * A return request (buy time, reason, up to three photos, each uploaded when picked) above the
 * user's return history. A successful submit clears the form and reloads the history.
 */
public class GoodsReturnActivity extends BaseActivity<GoodsReturnPresenter> implements GoodsReturnView {

    /**
     * Once three photos are held, the grid drops its add cell, which is the only thing stopping
     * further picks.
     */
    private static final int MAX_PHOTOS = 3;

    private EditText editBuyTime;
    private EditText editReason;
    private TextView tvEmpty;

    private GridImageAdapter imageAdapter;
    private GoodsReturnAdapter recordAdapter;

    /**
     * 已上传图片的本地路径与服务端路径
     */
    private final List<Pair<String, String>> uploadedPaths = new ArrayList<>();
    /**
     * 用于预览的图片, in the same order as uploadedPaths
     */
    private final List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * 待上传图片
     */
    private Pair<String, LocalMedia> pendingUpload;

    /**
     * Read once in init and reused to reload the history after a submit; the submit itself reads
     * the current user again.
     */
    private long userId;

    @Override
    protected int layoutId() {
        return R.layout.activity_goods_return;
    }

    @Override
    public GoodsReturnPresenter createPresenter() {
        return new GoodsReturnPresenterImpl();
    }

    @Override
    protected GoodsReturnActivity thisActivity() {
        return this;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        tvTitle.setText("退货处理");
        toolbar.setNavigationOnClickListener(this::onBackClick);

        editBuyTime = findViewById(R.id.edit_buy_time);
        editReason = findViewById(R.id.edit_reason);
        tvEmpty = findViewById(R.id.tv_empty);

        imageAdapter = new GridImageAdapter(MAX_PHOTOS, true);
        imageAdapter.setData(uploadedPaths);
        imageAdapter.setOnItemClickListener(this::onImageItemClick);
        RecyclerView gridUpload = findViewById(R.id.grid_upload);
        gridUpload.addItemDecoration(new ItemSpacingDecoration(AppInfoUtils.dp2px(thisActivity(), 10)));
        gridUpload.setAdapter(imageAdapter);

        recordAdapter = new GoodsReturnAdapter();
        RecyclerView listView = findViewById(R.id.list_view);
        listView.setAdapter(recordAdapter);

        findViewById(R.id.btn_submit).setOnClickListener(this::onSubmitClick);

        userId = AccountManager.getInstance().getCurrentUser().getUserId();
        mPresenter.getGoodsReturnList(userId);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The delete button removes that photo; the add cell (view type 1) opens the picker, asking for
     * the storage permission first; a photo previews the picked images.
     */
    private void onImageItemClick(BaseAdapter adapter, BaseViewHolder holder, View view) {
        // For picture cells the adapter position equals the list index, because pictures come
        // before the add cell.
        int position = holder.getAdapterPosition();
        if (view.getId() == android.R.id.button1) {
            // Both lists drop the same index, which keeps them aligned.
            selectedMedia.remove(position);
            uploadedPaths.remove(position);
            imageAdapter.notifyDataSetChanged();
            return;
        }
        // View type 1 is the add cell, which is present only while fewer than MAX_PHOTOS photos
        // are held.
        if (holder.getItemViewType() == 1) {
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
            // Preview opens at the tapped position within selectedMedia, which works because its
            // order matches the grid's.
            PictureSelector.create(thisActivity())
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, selectedMedia);
        }
    }

    private void onPermissionRationaleConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The system permission request follows the rationale dialog, and its result arrives as a
        // Boolean.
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
     * One compressed image at a time; it is uploaded as soon as it comes back.
     */
    private void openImagePicker() {
        // maxSelectNum(1) together with SINGLE mode keeps each pick to one image.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (!ListUtils.isEmpty(result)) {
                LocalMedia media = result.get(0);
                // The compressed copy is uploaded when compression ran; otherwise the original
                // path is used.
                String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
                // Held so that the upload reply can be paired with this local path and preview
                // media; a newer pick overwrites it.
                pendingUpload = new Pair<>(path, media);
                mPresenter.uploadImage(new File(path));
            }
        }
    }

    /**
     * A reason is required; buy time and photos are optional.
     */
    private void onSubmitClick(View view) {
        String reason = editReason.getText().toString();
        if (StringUtils.isBlank(reason)) {
            showToast("请输入退货原因");
            return;
        }
        UserBean user = AccountManager.getInstance().getCurrentUser();
        GoodsReturnRequest request = new GoodsReturnRequest();
        request.setUserId(user.getUserId());
        request.setUserName(user.getUserName());
        request.setBuyTime(editBuyTime.getText().toString());
        request.setReason(reason);
        List<String> remotePaths = new ArrayList<>();
        // Only the server paths go into the request. With no photos, the joined string is empty.
        for (Pair<String, String> pair : uploadedPaths) {
            remotePaths.add(pair.second);
        }
        // Two photos with server paths p1 and p2 give "p1,p2".
        request.setPhotoUrl(TextUtils.join(",", remotePaths));
        mPresenter.submitGoodsReturn(request);
    }

    @Override
    public void showGoodsReturnList(List<GoodsReturnRecord> data) {
        recordAdapter.setData(data);
        recordAdapter.notifyDataSetChanged();
        // The empty text shows for both a null list and an empty one.
        tvEmpty.setVisibility(ListUtils.isEmpty(data) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUploadError(String remotePath, Throwable e) {
        // A null error means success: remotePath is the server path for pendingUpload's image, and
        // both lists gain their entry together.
        if (e == null) {
            selectedMedia.add(pendingUpload.second);
            uploadedPaths.add(new Pair<>(pendingUpload.first, remotePath));
            imageAdapter.notifyDataSetChanged();
        } else {
            // A rejected upload reply arrives here as a RuntimeException with a fixed message,
            // which is what gets toasted.
            showToast(e.getMessage());
        }
    }

    @Override
    public void showError(Throwable e) {
        // A non-null error leaves the form as typed, so it can be submitted again.
        if (e != null) {
            showToast("提交失败");
        } else {
            showToast("提交成功");
            editBuyTime.setText("");
            editReason.setText("");
            selectedMedia.clear();
            uploadedPaths.clear();
            imageAdapter.notifyDataSetChanged();
            // Reloading makes the new request appear in the history.
            mPresenter.getGoodsReturnList(userId);
        }
    }
}
