/*
 * Collects a third-party liability insurance application for the shared InsuranceInfo held by
 * InsuranceApplyActivity, or shows an existing InsuranceOrder read-only with tap-to-preview
 * photos. Text watchers copy every field edit into that shared object. Each photo slot has a small
 * integer code that goes from pickImage through the picture selector's request code and
 * uploadFile, and returns in onErrorWithCode, which stores the returned path in the matching
 * field. Submitting validates the fields and calls orderAdd, and the presenter replies arrive in
 * the on...Error callbacks. Payment runs through a mini program choice, a status check in
 * onResume, and a PayRunnable whose Message comes back through callback.
 */
package com.syrevan.snail.insurance.third;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.syrevan.snail.pay.alipay.AlipayResult;
import com.syrevan.snail.pay.alipay.PayRunnable;
import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.base.BaseFragment;
import com.syrevan.snail.base.ICallback;
import com.syrevan.snail.base.RuntimePermissions;
import com.syrevan.snail.base.SelectDialog;
import com.syrevan.snail.bean.AmountLevel;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.bean.EmissionsType;
import com.syrevan.snail.bean.PayType;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.data.InsuranceAmount;
import com.syrevan.snail.model.response.data.InsuranceCompany;
import com.syrevan.snail.model.response.data.InsuranceLevel;
import com.syrevan.snail.model.response.data.InsuranceOrder;
import com.syrevan.snail.model.response.data.MotorBrand;
import com.syrevan.snail.model.response.data.MotorModel;
import com.syrevan.snail.model.response.data.Notice;
import com.syrevan.snail.picture.GlideEngine;
import com.syrevan.snail.picture.PreviewPagerActivity;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.PickerDialogUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.util.ThreadPoolManager;
import com.syrevan.snail.widget.HtmlTextView;
import com.syrevan.snail.widget.SimpleTextWatcher;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Implements InsuranceView so the presenter can report each request here, and ICallback<Message>
 * so that mHandler, which createPresenter registers this fragment with, can deliver the
 * PayRunnable result to callback.
 */
public class EditFragment extends BaseFragment<InsurancePresenter> implements InsuranceView,
        ICallback<Message> {
    // 图片服务器地址
    private static final String IMAGE_HOST = "https://images.example";

    /**
     * bindInfo hides this button for an order unless its status1 is 1. With an order loaded, a tap
     * calls release instead of validating and adding a new order.
     */
    @BindView(R.id.btn_positive)
    Button btnPositive; // 提交

    /**
     * While checked, the owner's name, phone, ID photos and driving licence photos are copied into
     * the actual-user fields, both when it is ticked and on each later owner upload.
     */
    @BindView(R.id.cbx_same)
    CheckBox cbxSame; // 同车主（复选框）
    @BindView(R.id.edt_company)
    EditText edtCompany; // 车辆所有人，公司名称
    @BindView(R.id.edt_owner)
    EditText edtOwner; // 车辆所有人姓名
    @BindView(R.id.edt_owner_phone)
    EditText edtOwnerPhone; // 车辆所有人电话
    @BindView(R.id.edt_user)
    EditText edtUser; // 车辆实际使用人姓名
    @BindView(R.id.edt_user_phone)
    EditText edtUserPhone; // 车辆实际使用人电话

    @BindView(R.id.image_attach1)
    ImageView imageAttach1; // 身份证正面照 / 营业执照
    @BindView(R.id.image_attach2_1)
    ImageView imageAttach2_1; // 购车发票
    @BindView(R.id.image_attach2_2)
    ImageView imageAttach2_2; // 合格证 / 行驶证
    @BindView(R.id.image_attach2_3)
    ImageView imageAttach2_3; // 行驶证副页
    @BindView(R.id.image_back)
    ImageView imageBack; // 身份证反面照
    @BindView(R.id.image_driver_license1_1)
    ImageView imageDriverLicense1_1; // 车辆所有人驾驶证 主页
    @BindView(R.id.image_driver_license1_2)
    ImageView imageDriverLicense1_2; // 车辆所有人驾驶证 副页
    @BindView(R.id.image_driver_license2_1)
    ImageView imageDriverLicense2_1; // 车辆实际使用人驾驶证 主页
    @BindView(R.id.image_driver_license2_2)
    ImageView imageDriverLicense2_2; // 车辆实际使用人驾驶证 副页
    @BindView(R.id.image_other)
    ImageView imageOther; // 其他附件照片
    @BindView(R.id.image_user_back)
    ImageView imageUserBack; // 车辆实际使用人身份证反面照
    @BindView(R.id.image_user_front)
    ImageView imageUserFront; // 车辆实际使用人身份证正面照
    /**
     * Extra attachment slots that use pick codes 13 to 16 and are stored in otherImage1 to
     * otherImage4 in the same order.
     */
    @BindView(R.id.image_attach_other1)
    ImageView image_attach_other1;
    @BindView(R.id.image_attach_other2)
    ImageView image_attach_other2;
    @BindView(R.id.image_attach_other3)
    ImageView image_attach_other3;
    @BindView(R.id.image_attach_other4)
    ImageView image_attach_other4;

    @BindView(R.id.list_amount)
    RecyclerView listAmount; // 保险价格档位列表
    @BindView(R.id.row_company)
    View rowCompany; // 车辆所有人，企业名称区域
    @BindView(R.id.row_owner)
    View rowOwner; // 车辆所有人，个人信息区域
    @BindView(R.id.row_owner_phone)
    View rowOwnerPhone; // 车辆所有人，个人信息区域，电话
    @BindView(R.id.tl_user)
    View tlUser; // 实际使用人区域

    @BindView(R.id.tv_attach1)
    HtmlTextView tvAttach1; // 附件1标题
    @BindView(R.id.tv_attach2_1)
    HtmlTextView tvAttach2_1; // 附件2标题
    @BindView(R.id.tv_attach2_2)
    HtmlTextView tvAttach2_2; // 附件3标题
    @BindView(R.id.tv_model)
    TextView tvModel; // 排量类型
    @BindView(R.id.tv_number)
    TextView tvNumber; // 车牌号码
    @BindView(R.id.tv_start_time)
    TextView tvStartTime; // 三者险起保日期
    @BindView(R.id.tv_type)
    TextView tvType; // 三者险金额
    /**
     * Area for the back of the ID card; bindInfo hides it for company owners (type 1) and shows it
     * for individuals.
     */
    @BindView(R.id.view_back)
    View viewBack;
    @BindView(R.id.view_driver_license_back)
    View viewDriverLicenseBack; // 车辆所有人，驾驶证区域，副页
    @BindView(R.id.view_driver_license_font)
    View viewDriverLicenseFont; // 车辆所有人，驾驶证区域，主页
    @BindView(R.id.view_invoice)
    View viewInvoice; // 附件2，购车发票
    /**
     * Shown only when the vehicle is not new, that is when info.isNew() is false.
     */
    @BindView(R.id.view_license)
    View viewLicense;

    /**
     * Filled from info.specialNote on each bindInfo.
     */
    @BindView(R.id.tv_tips_other)
    TextView tv_tips_other;

    /**
     * Gets the InsuranceAmount from onAmountsError; setAmount(null) clears the list when no tier
     * is chosen.
     */
    private InsuranceAmountAdapter amountAdapter; // 保险价格档位列表的适配器

    /**
     * Set false when an InsuranceOrder is shown or after onOrderStatusError. While false, pickers
     * and uploads are blocked and image taps switch to preview.
     */
    private boolean editable = true; // 标识是否可编辑
    /**
     * Set by bindInfo for a new application so the next onLevelError picks a default tier by
     * itself; a manual tap on the tier row clears it, so that reply opens a choice dialog instead.
     */
    private boolean pendingDefaultAmount = false;
    // 缓存 图片
    private final ArrayList<String> imageUrls = new ArrayList<>(20);
    /**
     * Maps a view id to its position in imageUrls. A later loadImage on the same view overwrites
     * the entry, so preview shows the newest path for that view.
     */
    private final Map<Integer, Integer> viewImageIndex = new HashMap<>(20);

    @Override
    protected int layoutId() {
        return 2131493130;
    }

    /**
     * Every watcher is attached before bindInfo runs, so the text bindInfo puts into the fields
     * also passes through the watchers into InsuranceInfo.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // bindInfo at the end of init already calls the presenter, so the presenter is set up
        // first.
        mPresenter.create(thisFragment());
        // Created before setAdapter below; onAmountsError and bindInfo both assume it exists.
        amountAdapter = new InsuranceAmountAdapter();

        // 监听车辆所有人信息
        edtOwner.addTextChangedListener(new SimpleTextWatcher() {
            @Override // 车辆所有人，姓名
            public void onTextChange(String owner) {
                // Each watcher fetches the shared object from the activity on every change instead
                // of caching it, so it always writes into the activity's current InsuranceInfo.
                InsuranceInfo insuranceInfo = getInsuranceInfo();
                insuranceInfo.owner = owner;
                // Setting edtUser's text fires edtUser's own watcher, so insuranceInfo.user
                // follows the owner name while the box is checked.
                if (cbxSame.isChecked()) {
                    edtUser.setText(owner);
                }
            }
        });
        edtOwnerPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override // 车辆所有人，电话
            public void onTextChange(String ownerPhone) {
                InsuranceInfo insuranceInfo = getInsuranceInfo();
                insuranceInfo.ownerPhone = ownerPhone;
                // Same mirroring for the phone; edtUserPhone's watcher then updates userPhone.
                if (cbxSame.isChecked()) {
                    edtUserPhone.setText(ownerPhone);
                }
            }
        });
        edtCompany.addTextChangedListener(new SimpleTextWatcher() {
            @Override // 车辆所有人，公司
            public void onTextChange(String owner) {
                InsuranceInfo insuranceInfo = getInsuranceInfo();
                // The company name is stored in the same owner field as a person's name. bindInfo
                // shows only one of the two rows for a given type, so only one of them is normally
                // edited.
                insuranceInfo.owner = owner;
            }
        });

        // 监听车辆实际使用人信息
        edtUser.addTextChangedListener(new SimpleTextWatcher() {
            @Override // 车辆实际使用人，姓名
            public void onTextChange(String user) {
                InsuranceInfo insuranceInfo = getInsuranceInfo();
                insuranceInfo.user = user;
            }
        });
        edtUserPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override // 车辆实际使用人，电话
            public void onTextChange(String userPhone) {
                InsuranceInfo insuranceInfo = getInsuranceInfo();
                insuranceInfo.userPhone = userPhone;
            }
        });

        // 实际使用人与车主相同信息
        cbxSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking hides the user area and copies owner values across. The setText calls
                // fire the user watchers, so user and userPhone take the owner values as well.
                if (isChecked) {
                    edtUser.setEnabled(false);
                    tlUser.setVisibility(View.GONE);

                    // 同步车主信息
                    edtUser.setText(getInsuranceInfo().owner);
                    edtUserPhone.setText(getInsuranceInfo().ownerPhone);

                    // Photo paths are copied now; owner uploads with codes 1, 2, 10 and 11 copy
                    // again later for as long as the box stays checked.
                    getInsuranceInfo().setUserFront(getInsuranceInfo().getOwnerFront());
                    getInsuranceInfo().setUserBack(getInsuranceInfo().getOwnerBack());
                    getInsuranceInfo().userDriverLicenseFont = getInsuranceInfo().ownerDriverLicenseFont;
                    getInsuranceInfo().userDriverLicenseBack = getInsuranceInfo().ownerDriverLicenseBack;
                } else {
                    // Unticking shows the user area again. The user photo fields still hold
                    // whatever was last copied or uploaded, and the four images are redrawn from
                    // them.
                    edtUser.setEnabled(true);
                    tlUser.setVisibility(View.VISIBLE);

                    // 恢复车辆实际使用人信息
                    edtUserPhone.setText(getInsuranceInfo().userPhone);

                    // Each of the four images is loaded from IMAGE_HOST plus its stored path, with
                    // the launcher icon as placeholder and error image, or reset to a fixed
                    // default drawable when the path is blank.
                    String front = getInsuranceInfo().getUserFront();
                    String back = getInsuranceInfo().getUserBack();
                    if (!StringUtils.isBlank(front)) {
                        Glide.with(thisFragment())
                                .load(IMAGE_HOST + front).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                                .into(imageUserFront);
                    } else {
                        imageUserFront.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
                    }
                    if (!StringUtils.isBlank(back)) {
                        Glide.with(thisFragment())
                                .load(IMAGE_HOST + back).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                                .into(imageUserBack);
                    } else {
                        imageUserBack.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
                    }
                    if (!StringUtils.isBlank(getInsuranceInfo().userDriverLicenseFont)) {
                        Glide.with(thisFragment())
                                .load(IMAGE_HOST + getInsuranceInfo().userDriverLicenseFont).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                                .into(imageDriverLicense2_1);
                    } else {
                        imageDriverLicense2_1.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
                    }
                    if (!StringUtils.isBlank(getInsuranceInfo().userDriverLicenseBack)) {
                        Glide.with(thisFragment())
                                .load(IMAGE_HOST + getInsuranceInfo().userDriverLicenseBack).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                                .into(imageDriverLicense2_2);
                    } else {
                        imageDriverLicense2_2.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
                    }
                }
            }
        });

        // 监听车型与起保日期
        tvModel.addTextChangedListener(new SimpleTextWatcher() {
            // Stores the shown text, the emission type's display name set by the picker or by
            // bindInfo, as model; the numeric id goes separately into emissionsType.
            @Override
            public void onTextChange(String model) {
                InsuranceInfo insuranceInfo = getInsuranceInfo();
                insuranceInfo.model = model;
            }
        });
        // Keeps startTime in the text form the date picker writes, year-month-day; submit only
        // checks that it is not blank.
        tvStartTime.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(String startTime) {
                InsuranceInfo insuranceInfo = getInsuranceInfo();
                insuranceInfo.startTime = startTime;
            }
        });

        // 初始化列表
        listAmount.setAdapter(amountAdapter);

        // 初始化界面
        bindInfo(getInsuranceInfo());
    }

    /**
     * Returns this fragment with its concrete type for the generic base class and for the Glide
     * and PictureSelector calls.
     */
    @Override
    protected EditFragment thisFragment() {
        return this;
    }

    /**
     * Does nothing unless the host is an InsuranceApplyActivity; used when an Alipay result is
     * pending or failed for a new application.
     */
    private void refreshApplyActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof InsuranceApplyActivity) {
            ((InsuranceApplyActivity) activity).finishWithResult();
        }
    }

    /**
     * Precondition: the fragment is attached to an InsuranceApplyActivity. The unchecked cast
     * fails with any other host, and getActivity() returns null once detached.
     */
    private InsuranceInfo getInsuranceInfo() {
        return ((InsuranceApplyActivity) getActivity()).insuranceInfo;
    }

    /**
     * 重新显示时刷新界面
     *
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Lets the base class handle the hide or show first.
        super.onHiddenChanged(hidden);

        // Rebinds only when shown again. For a new application, bindInfo resets the shared info
        // and clears every field, so input from before the fragment was hidden is dropped.
        if (!hidden) {
            bindInfo(getInsuranceInfo());
        }
    }

    /**
     * 初始化界面
     *
     * @param info 保险信息
     */
    private void bindInfo(InsuranceInfo info) {
        // 个人/公司样式排版
        if (info.type == 1) { // 企业用户
            // Type 1 is handled as a company owner: only the company row and a single attachment
            // stay, with no driving licence, ID back or same-as-owner options.
            rowOwner.setVisibility(View.GONE); // 车主信息，个人信息区域
            rowOwnerPhone.setVisibility(View.GONE); // 车主信息，个人信息区域，电话
            rowCompany.setVisibility(View.VISIBLE); // 车主信息，公司信息区域
            tvAttach1.setText(getString(2131821079));
            viewDriverLicenseBack.setVisibility(View.GONE); // 隐藏驾驶执照区域，副页
            viewDriverLicenseFont.setVisibility(View.GONE); // 隐藏驾驶执照区域，主页
            viewBack.setVisibility(View.GONE);
            // 企业用户隐藏“同车主”复选框
            cbxSame.setVisibility(View.GONE);
        } else { // 个人用户
            rowCompany.setVisibility(View.GONE); // 车主信息，公司信息区域
            rowOwner.setVisibility(View.VISIBLE); // 车主信息，个人信息区域
            rowOwnerPhone.setVisibility(View.VISIBLE); // 车主信息，个人信息区域，电话
            // Individuals see the ID front and back instead of the business licence.
            tvAttach1.setHtml(getString(2131821086)); // 附件1展示：身份证
            viewBack.setVisibility(View.VISIBLE); // 展示身份证反面照片
            // An existing order never offers the same-as-owner box, because its user fields come
            // from the order itself.
            if (info instanceof InsuranceOrder) {
                cbxSame.setVisibility(View.GONE);
            } else {
                cbxSame.setVisibility(View.VISIBLE);
            }
        }

        // 填充车牌、车型信息
        tvNumber.setText(info.number);
        // Goes through the tvModel watcher, so info.model is written back with the same value.
        tvModel.setText(info.model);

        // 新旧车样式排版
        if (info.isNew()) { // 新车
            // New vehicles ask for an invoice and a certificate in the slot shared with the
            // driving licence, while older vehicles hide the invoice row and show the licence row,
            // whose second image uses code 9.
            tvAttach2_1.setHtml(getString(2131821088)); // 新车的附件2展示：购车发票
            viewInvoice.setVisibility(View.VISIBLE); // 展示附件2布局（购车发票）
            tvAttach2_2.setHtml(getString(2131821080)); // 新车的附件3展示：合格证
            viewLicense.setVisibility(View.GONE); // 隐藏附件3布局
        } else { // 旧车
            // Uses setText where the other titles use setHtml; its row is hidden in this branch
            // anyway.
            tvAttach2_1.setText(getString(2131821087));
            viewInvoice.setVisibility(View.GONE); // 隐藏附件2布局
            tvAttach2_2.setHtml(getString(2131821089)); // 旧车的附件3展示：行驶证
            viewLicense.setVisibility(View.VISIBLE); // 展示附件3布局
        }

        // A null note clears the text view.
        tv_tips_other.setText(info.specialNote);

        // Read-only branch for an existing order. Every image goes through loadImage, so it is
        // recorded for preview, and the editable fields are disabled.
        if (info instanceof InsuranceOrder) {
            editable = false;
            InsuranceOrder order = (InsuranceOrder) info;
            // Kept for the later release, orderPay, getOrderStatus and getOutTime calls; a value
            // above 0 changes what the submit button does.
            orderId = order.orderId;
            if (info.type == 1) { // 公司
                edtCompany.setEnabled(false);
                edtCompany.setText(info.owner);
                // A company order shows its business licence in the first attachment view, where
                // an individual order shows the owner's ID front.
                loadImage(imageAttach1, info.business);
            } else { // 个人
                edtOwner.setEnabled(false);
                edtOwner.setText(info.owner);
                edtOwnerPhone.setEnabled(false);
                edtOwnerPhone.setText(info.ownerPhone);
                loadImage(imageAttach1, info.getOwnerFront());
                loadImage(imageBack, info.getOwnerBack());
                loadImage(imageDriverLicense1_1, info.ownerDriverLicenseFont);
                loadImage(imageDriverLicense1_2, info.ownerDriverLicenseBack);
                // Only an individual order disables the checkbox; for companies it is already
                // hidden above.
                cbxSame.setEnabled(false);
            }
            // User fields are filled and locked for both owner types.
            edtUser.setEnabled(false);
            edtUser.setText(info.user);
            edtUserPhone.setEnabled(false);
            edtUserPhone.setText(info.userPhone);
            loadImage(imageUserFront, info.getUserFront());
            loadImage(imageUserBack, info.getUserBack());
            loadImage(imageDriverLicense2_1, info.userDriverLicenseFont);
            loadImage(imageDriverLicense2_2, info.userDriverLicenseBack);
            // The invoice is loaded whether or not the vehicle is new; loadImage skips a blank
            // path.
            loadImage(imageAttach2_1, info.invoice);
            if (info.isNew()) {
                // The shared second slot shows the certificate for a new vehicle and the licence,
                // plus its side page, for an older one, matching the upload codes 7, 8 and 9.
                loadImage(imageAttach2_2, info.certificate);
            } else {
                loadImage(imageAttach2_2, info.getLicense());
                loadImage(imageAttach2_3, info.getLicenseSide());
            }
            loadImage(imageOther, info.other);
            tvStartTime.setEnabled(false);
            // Reformats the stored start time to the year-month-day pattern. The tvStartTime
            // watcher then writes the reformatted text back into info.startTime.
            tvStartTime.setText(DateUtils.formatDateString(info.startTime, DateTimeType.YEAR_MONTH_DAY.getPattern()));
            // The tier is derived by info.getAmountLevel(); when one exists, its name is shown and
            // the amounts for company, emission type and tier are fetched, with the reply going to
            // onAmountsError.
            AmountLevel amountLevel = info.getAmountLevel();
            if (amountLevel != null) {
                tvType.setText(String.format("三者险%s元", amountLevel.name));
                showLoading(getString(2131821169));
                mPresenter.getAmounts(info.company, info.emissionsType, info.amountType);
            } else {
                // Without a tier, the label and the amount list are both cleared.
                tvType.setText(null);
                amountAdapter.setAmount(null);
            }

            loadImage(image_attach_other1, info.otherImage1);
            loadImage(image_attach_other2, info.otherImage2);
            loadImage(image_attach_other3, info.otherImage3);
            loadImage(image_attach_other4, info.otherImage4);


            // status1 of 1 is the only state in which an order shows the submit button.
            if (order.status1 == 1) {
                btnPositive.setVisibility(View.VISIBLE);
            } else {
                btnPositive.setVisibility(View.GONE);
            }
        } else {
            // New application: editing is enabled, orderId goes back to 0 so submit validates, and
            // the shared info is reset before the views are cleared.
            editable = true;
            orderId = 0;
            info.reset();

            // Clearing through setText also runs the watchers, so the matching info fields are
            // overwritten with whatever the cleared text gives.
            edtOwner.setText(null);
            edtOwnerPhone.setText(null);
            edtCompany.setText(null);
            // If the box was ticked, unticking runs the listener's restore branch first; the
            // default drawables set just below then replace any images it loaded.
            cbxSame.setChecked(false);

            // Only the drawable is replaced; the preview cache keeps its old entries, but editable
            // is true, so preview is never used in this mode.
            imageAttach1.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
            imageBack.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
            imageDriverLicense1_1.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
            imageDriverLicense1_2.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));

            edtUser.setText(null);
            edtUserPhone.setText(null);
            imageUserFront.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
            imageUserBack.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
            imageDriverLicense2_1.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
            imageDriverLicense2_2.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
            imageAttach2_1.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
            imageAttach2_2.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
            imageAttach2_3.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
            imageOther.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));

            tvStartTime.setText(null);

            tvType.setText(null);
            // Clears any amount list left from an earlier order.
            amountAdapter.setAmount(null);

            image_attach_other1.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
            image_attach_other2.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
            image_attach_other3.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));
            image_attach_other4.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131234076));


            // The flag must be set before the request so the reply auto-selects a tier instead of
            // opening the dialog.
            pendingDefaultAmount = true;
            showLoading(getString(2131821169));
            // Tiers are looked up by companyId, while amounts are fetched by company.
            mPresenter.getAmountLevel(getInsuranceInfo().companyId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick returns without uploading.
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList;
            String path;
            // openPictureSelector added CHOOSE_REQUEST to the slot code, so subtracting it gives
            // the slot back. Tapping the ID back calls pickImage(2), the result arrives as 2 +
            // CHOOSE_REQUEST, and case 2 uploads with code 2, which onErrorWithCode later stores
            // as the owner's ID back.
            switch (requestCode - PictureConfig.CHOOSE_REQUEST) {
                case 1:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty selection uploads nothing and leaves the current image.
                    if (!ListUtils.isEmpty(selectList)) {
                        // The selector allows only one image, so only the first entry is used.
                        LocalMedia media = selectList.get(0);
                        // Prefers the compressed file when the media reports one and falls back to
                        // the original path otherwise.
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        // The slot code travels with the upload so the reply can be sent to the
                        // matching field and view; no loading indicator is shown for uploads.
                        mPresenter.uploadFile(1, new File(path));
                    }
                    break;
                case 3:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(3, new File(path));
                    }
                    break;
                case 4:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(4, new File(path));
                    }
                    break;
                case 2:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(2, new File(path));
                    }
                    break;
                case 5:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(5, new File(path));
                    }
                    break;
                case 6:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(6, new File(path));
                    }
                    break;
                case 7:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(7, new File(path));
                    }
                    break;
                case 8:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(8, new File(path));
                    }
                    break;
                case 9:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(9, new File(path));
                    }
                    break;
                case 10:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(10, new File(path));
                    }
                    break;
                case 11:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(11, new File(path));
                    }
                    break;
                case 20:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(20, new File(path));
                    }
                    break;
                case 21:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(21, new File(path));
                    }
                    break;
                case 12:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(12, new File(path));
                    }
                    break;
                case 13:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(13, new File(path));
                    }
                    break;
                case 14:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(14, new File(path));
                    }
                    break;
                case 15:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(15, new File(path));
                    }
                    break;
                case 16:
                    // 图片或视频选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ListUtils.isEmpty(selectList)) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        mPresenter.uploadFile(16, new File(path));
                    }
                    break;
                // Any other request code, including ones not produced by pickImage, is ignored.
                default:
                    break;
            }
        }
    }

    /**
     * A blank path leaves the view's current drawable and adds nothing to the cache, so tapping
     * that view later does not preview.
     */
    private void loadImage(ImageView view, String url) {
        if (!StringUtils.isBlank(url)) {
            // The index is taken before add, so it equals the new entry's position: on an empty
            // cache the view maps to 0 and the list then holds one path.
            viewImageIndex.put(view.getId(), imageUrls.size());
            imageUrls.add(url);

            // The view shows IMAGE_HOST plus the path, while the cache keeps the bare path.
            Glide.with(thisFragment()).load(IMAGE_HOST + url)
                    .placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                    .into(view);
        }
    }

    /**
     * Returns true only when the view has a recorded index inside the cache; false lets onClick
     * fall through to its normal switch.
     */
    private boolean previewImage(ImageView view) {
        if (viewImageIndex.containsKey(view.getId())) {
            Integer index = viewImageIndex.get(view.getId());
            // Rejects a null or out-of-range index so imageUrls.get cannot throw.
            if (index != null && index >= 0 && index < imageUrls.size()) {
                // Opens the preview with the cached relative path.
                PreviewPagerActivity.startSingle(requireActivity(), imageUrls.get(index));
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.tv_model,
            R.id.tv_start_time,
            R.id.tv_type,
            R.id.image_attach1,
            R.id.image_attach2_1,
            R.id.image_attach2_2,
            R.id.image_attach2_3,
            R.id.image_back,
            R.id.image_driver_license1_1,
            R.id.image_driver_license1_2,
            R.id.image_driver_license2_1,
            R.id.image_driver_license2_2,
            R.id.image_other,
            R.id.image_user_back,
            R.id.image_user_front,
            R.id.btn_positive,
            R.id.image_attach_other1,
            R.id.image_attach_other2,
            R.id.image_attach_other3,
            R.id.image_attach_other4})
    public void onClick(View view) {
        // In read-only mode, a tapped image that has a loaded photo opens the preview and stops
        // here. Anything else falls through, and the pick and picker cases below do nothing
        // because they check editable, so the submit button is the only control that still acts.
        if (!editable) {
            if ((view instanceof ImageView) && previewImage((ImageView) view)) {
                return;
            }
        }
        switch (view.getId()) {
            case R.id.tv_model:
                if (editable) {
                    new SelectDialog<EmissionsType>(getContext())
                            .setOnSelectListener((dialog, which) -> {
                                dialog.dismiss();

                                // The dialog lists EmissionsType.values() in the same order, so
                                // the picked position maps straight to the enum constant.
                                EmissionsType emissionsType = EmissionsType.values()[which];
                                // The id is stored here; the display name set on tvModel goes into
                                // info.model through its watcher.
                                getInsuranceInfo().emissionsType = emissionsType.getId();

                                tvModel.setText(emissionsType.name2(getContext()));

                                // Amounts are refetched only when a tier is already chosen, since
                                // they depend on the emission type.
                                if (getInsuranceInfo().getAmountLevel() != null) {
                                    showLoading(getString(2131821169));
                                    mPresenter.getAmounts(getInsuranceInfo().company, getInsuranceInfo().emissionsType, getInsuranceInfo().amountType);
                                }
                            }).show("排量类型", Arrays.asList(EmissionsType.values()));
                }
                break;
            case R.id.tv_type:
                if (editable) {
                    // Clearing the flag makes the tier reply open the choice dialog instead of
                    // auto-selecting.
                    pendingDefaultAmount = false;
                    showLoading(getString(2131821169));
                    mPresenter.getAmountLevel(getInsuranceInfo().companyId);
                }
                break;
            case R.id.tv_start_time: {
                if (editable) {
                    // The picker opens on the stored start date, parsed with the same
                    // year-month-day pattern the picker writes.
                    Calendar selected = Calendar.getInstance();
                    selected.setTime(DateUtils.parseDateWithFormat(getInsuranceInfo().startTime, DateTimeType.YEAR_MONTH_DAY.getPattern()));
                    Calendar min = Calendar.getInstance();
                    // Allowed range: if today is day 0, the earliest date is day 2 and the latest
                    // is day 32, since max starts as a copy of min and adds 30 days.
                    min.add(Calendar.DAY_OF_MONTH, 2);
                    Calendar max = Calendar.getInstance();
                    max.setTime(min.getTime());
                    max.add(Calendar.DAY_OF_MONTH, 30);
                    PickerDialogUtils.showDatePicker(getActivity(), null, DateTimeType.YEAR_MONTH_DAY.getType(), min, max, selected, (date, v) -> {
                        // setText fires the tvStartTime watcher, which stores the formatted date
                        // as startTime.
                        tvStartTime.setText(DateUtils.formatDate(date, DateTimeType.YEAR_MONTH_DAY.getPattern()));
                    });
                }
            }
            break;
            case R.id.image_attach1: {
                // Company owners upload with code 3, stored as business, and individuals with code
                // 1, stored as the owner's ID front; both replies show in the same view.
                this.pickImage(getInsuranceInfo().type == 1 ? 3 : 1); // 根据个人/企业用户选择拍照/选图
            }
            break;
            case R.id.image_back: {
                this.pickImage(2);
            }
            break;
            case R.id.image_driver_license1_1: {
                this.pickImage(10);
            }
            break;
            case R.id.image_driver_license1_2: {
                this.pickImage(11);
            }
            break;
            case R.id.image_driver_license2_1: {
                this.pickImage(20);
            }
            break;
            case R.id.image_driver_license2_2: {
                this.pickImage(21);
            }
            break;

            case R.id.image_user_front: {
                this.pickImage(4);
            }
            break;
            case R.id.image_user_back: {
                this.pickImage(5);
            }
            break;
            case R.id.image_attach2_1: {
                this.pickImage(6);
            }
            break;
            case R.id.image_attach2_2: {
                // Code 7 ends in certificate and code 8 in license, matching what bindInfo shows
                // for new and older vehicles.
                this.pickImage(getInsuranceInfo().isNew() ? 7 : 8); // 新车上传合格证，旧车上传行驶证正本
            }
            break;
            case R.id.image_attach2_3: {
                this.pickImage(9); // 行驶证副本
            }
            break;
            case R.id.image_other: {
                this.pickImage(12);
            }
            break;
            case R.id.btn_positive: {// 提交
                // orderId is above 0 only for a loaded order or after onOrderStatusError; then the
                // order is released with no field checks.
                if (orderId > 0) {
                    showLoading("正在提交...");
                    mPresenter.release();
                } else {
                    // message stays null until the first failed check; each later check runs only
                    // while it is still null, so the user sees one toast, the earliest problem.
                    String message = null;
                    // 车辆所有人检查
                    if (getInsuranceInfo().type == 1) { // 公司用户
                        if (StringUtils.isBlank(getInsuranceInfo().owner)) {
                            message = "请填写公司名称";
                        }
                    } else { // 个人用户
                        if (StringUtils.isBlank(getInsuranceInfo().owner)) {
                            message = "请填写车辆所有人姓名";
                        } else if (StringUtils.isBlank(getInsuranceInfo().ownerPhone)) {
                            message = "请填写车辆所有人电话";
                        } else if (!Pattern.matches("^1\\d{10}$", getInsuranceInfo().ownerPhone)) {
                            message = "请正确填写车辆所有人电话";
                        } else if (StringUtils.isBlank(getInsuranceInfo().getOwnerFront())) {
                            message = "请上传车辆所有人身份证正面照片";
                        } else if (StringUtils.isBlank(getInsuranceInfo().getOwnerBack())) {
                            message = "请上传车辆所有人身份证反面照片";
                        }
                    }

                    // 车辆实际使用人检查
                    if (message == null) {
                        if (StringUtils.isBlank(getInsuranceInfo().user)) {
                            message = "请填写车辆实际使用人姓名"; // 车辆实际使用人必填
                        } else if (StringUtils.isBlank(getInsuranceInfo().userPhone)) {
                            message = "请填写车辆实际使用人电话"; // 车辆实际使用人联系电话必填
                        } else if (!Pattern.matches("^1\\d{10}$", getInsuranceInfo().userPhone)) {
                            message = "请正确填写车辆实际使用人电话"; // 车辆实际使用人联系电话格式不正确
                        } else if (StringUtils.isBlank(getInsuranceInfo().getUserFront())) {
                            message = "请上传车辆实际使用人身份证正面照片"; // 车辆实际使用人必须上传身份证正面照
                        } else if (StringUtils.isBlank(getInsuranceInfo().getUserBack())) {
                            message = "请上传车辆实际使用人身份证反面照片"; // 车辆实际使用人必须上传身份证反面照
                        }
                    }

                    // 附件2检查
                    if (message == null && getInsuranceInfo().isNew()
                            && StringUtils.isBlank(getInsuranceInfo().invoice)) {
                        message = "请上传购车发票";
                    }
                    if (message == null && getInsuranceInfo().isNew()
                            && StringUtils.isBlank(getInsuranceInfo().certificate)) {
                        message = "请上传合格证或进口证明书";
                    }

                    // 附件3检查
                    if (message == null && !getInsuranceInfo().isNew()
                            && StringUtils.isBlank(getInsuranceInfo().getLicense())) {
                        message = "请上传行驶证";
                    }

                    if (message == null && StringUtils.isBlank(getInsuranceInfo().startTime)) {
                        message = "请选择三者险起保日期";
                    }
                    // The tier comes from getAmountLevel(), which is null until amountType has
                    // been set by a tier choice.
                    if (message == null && getInsuranceInfo().getAmountLevel() == null) {
                        message = "请选择保险价格档位";
                    }

                    if (message == null) {
                        showLoading("正在提交...");
                        // Sends the whole shared info; the reply arrives in onOrderAddError, which
                        // hides or keeps the loading indicator.
                        mPresenter.orderAdd(getInsuranceInfo());
                    } else {
                        showToast(message);
                    }
                }
            }
            break;
            case R.id.image_attach_other1:
                this.pickImage(13);
                break;
            case R.id.image_attach_other2:
                this.pickImage(14);
                break;
            case R.id.image_attach_other3:
                this.pickImage(15);
                break;
            case R.id.image_attach_other4:
                this.pickImage(16);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when not editable. Storage read permission is checked first; without it, an
     * explanation dialog is shown whose confirm button goes straight to the selector.
     */
    private void pickImage(int requestCode) {
        if (editable) {
            if (!RuntimePermissions.checkPermissions(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showDialog(new AlertDialog.Builder(getActivity(), 2131886397)
                        .setTitle("权限申请")
                        .setMessage("「选择上传图片」访问相册和存储空间，需要您授予应用【文件读取】权限")
                        .setPositiveButton(2131822582, (dialog, which) -> onStoragePermissionConfirmed(requestCode, dialog, which))
                        .create());
            } else {
                openPictureSelector(requestCode);
            }
        }
    }

    /**
     * Closes the dialog before opening the selector with the slot code held by the lambda.
     */
    private void onStoragePermissionConfirmed(int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        openPictureSelector(requestCode);
    }

    /**
     * Opens a single-image gallery with camera and compression enabled. The request code is offset
     * by CHOOSE_REQUEST, and because the fragment itself is passed in, the result comes back to
     * this fragment's onActivityResult.
     */
    private void openPictureSelector(int requestCode) {
        // 进入相册
        PictureSelector.create(thisFragment())
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)// 最大图片选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)// 同步true或异步false 压缩 默认同步
                .isGif(false)// 是否显示gif图片 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .forResult(requestCode + PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after the user returns from a payment mini program: the flag is cleared first so
        // each trip triggers one status query, and only when an order exists.
        if (orderId > 0 && awaitingPayReturn) {
            awaitingPayReturn = false;
            showLoading(getString(2131821169));
            // The reply goes to onOrderStatusError.
            mPresenter.getOrderStatus(orderId);
        }
    }

    @Override
    public InsurancePresenter createPresenter() {
        // Registers this fragment with mHandler so PayRunnable messages reach callback, then hands
        // the base class an InsurancePresenter2.
        mHandler.register(thisFragment());
        return new InsurancePresenter2();
    }

    /**
     * Set just before a mini program is launched and cleared in onResume or when the Alipay launch
     * is not started.
     */
    private boolean awaitingPayReturn = false;

    @Override
    public void onErrorWithCode(int code, Throwable error, String url) {
        // Upload reply: code is the slot passed to uploadFile. Any error or blank path is ignored,
        // and the view keeps its old image.
        if (error == null && !StringUtils.isBlank(url)) {
            switch (code) {
                case 1: {
                    getInsuranceInfo().setOwnerFront(url);
                    // Images here are loaded with Glide directly, not through loadImage, so they
                    // are not added to the preview cache.
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(imageAttach1);
                    // Keeps the user's copy in step while the same-as-owner box is ticked; codes
                    // 2, 10 and 11 do the same for their fields.
                    if (cbxSame.isChecked()) {
                        getInsuranceInfo().setUserFront(url);
                    }
                }
                break;
                case 2: {
                    getInsuranceInfo().setOwnerBack(url);
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(imageBack);
                    if (cbxSame.isChecked()) {
                        getInsuranceInfo().setUserBack(url);
                    }
                }
                break;
                case 3: {
                    // A company's business licence is stored separately but shown in the same
                    // first attachment view as an individual's ID front.
                    getInsuranceInfo().business = url;
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(imageAttach1);
                }
                break;
                case 4: {
                    getInsuranceInfo().setUserFront(url);
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(imageUserFront);
                }
                break;
                case 5: {
                    getInsuranceInfo().setUserBack(url);
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(imageUserBack);
                }
                break;
                case 6: {
                    getInsuranceInfo().invoice = url;
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(imageAttach2_1);
                }
                break;
                case 7: {
                    getInsuranceInfo().certificate = url;
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(imageAttach2_2);
                }
                break;
                case 8: {
                    // Codes 7 and 8 both display in imageAttach2_2, but each writes a different
                    // field.
                    getInsuranceInfo().setLicense(url);
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(imageAttach2_2);
                }
                break;
                case 9: {
                    getInsuranceInfo().setLicenseSide(url);
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(imageAttach2_3);
                }
                break;
                case 10: {
                    getInsuranceInfo().ownerDriverLicenseFont = url;
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(imageDriverLicense1_1);
                    if (cbxSame.isChecked()) {
                        getInsuranceInfo().userDriverLicenseFont = url;
                    }
                }
                break;
                case 11: {
                    getInsuranceInfo().ownerDriverLicenseBack = url;
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(imageDriverLicense1_2);
                    if (cbxSame.isChecked()) {
                        getInsuranceInfo().userDriverLicenseBack = url;
                    }
                }
                break;
                case 12: {
                    getInsuranceInfo().other = url;
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(imageOther);
                }
                break;
                case 13:
                    getInsuranceInfo().otherImage1 = url;
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(image_attach_other1);
                    break;
                case 14:
                    getInsuranceInfo().otherImage2 = url;
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(image_attach_other2);
                    break;
                case 15:
                    getInsuranceInfo().otherImage3 = url;
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(image_attach_other3);
                    break;
                case 16:
                    getInsuranceInfo().otherImage4 = url;
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(image_attach_other4);
                    break;
                // Codes 20 and 21 are the actual user's own licence pages and never change the
                // owner fields.
                case 20: {
                    getInsuranceInfo().userDriverLicenseFont = url;
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(imageDriverLicense2_1);
                }
                break;
                case 21: {
                    getInsuranceInfo().userDriverLicenseBack = url;
                    Glide.with(thisFragment())
                            .load(IMAGE_HOST + url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
                            .into(imageDriverLicense2_2);
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onUploadError(Throwable error, String result) {
        // Hides loading, then, only when hosted by an InsuranceApplyActivity, passes a non-blank
        // result to setOutTime or otherwise calls finishWithComplete.
        hideLoading();

        FragmentActivity activity = getActivity();
        if (activity instanceof InsuranceApplyActivity) {
            if (error == null && !StringUtils.isBlank(result)) {
                ((InsuranceApplyActivity) activity).setOutTime(result);
            } else {
                ((InsuranceApplyActivity) activity).finishWithComplete();
            }
        }
    }

    /**
     * This screen does not use company lists, so the reply is ignored.
     */
    @Override
    public void onCompaniesError(Throwable error, List<InsuranceCompany> result) {

    }

    @Override
    public void onBrandsError(Throwable error, List<MotorBrand> result) {

    }

    @Override
    public void onModelsError(Throwable error, List<MotorModel> result) {

    }

    @Override
    public void onNoticeError(Throwable error, Notice result) {

    }

    @Override
    public void onLevelError(Throwable error, InsuranceLevel result) {
        // The loading indicator shown before getAmountLevel is always hidden, and on error nothing
        // else happens.
        hideLoading();

        if (error == null && result != null) {
            List<AmountLevel> levels = result.getLevels();
            if (!levels.isEmpty()) {
                // Auto-select for a new application: L100 is taken if offered, otherwise the first
                // tier in the list, so a list without L100 yields its first entry. The flag is
                // cleared so later replies open the dialog.
                if (pendingDefaultAmount) {
                    pendingDefaultAmount = false;
                    AmountLevel level = levels.contains(AmountLevel.L100) ? AmountLevel.L100 : levels.get(0);
                    // amountType drives getAmountLevel(), which submit checks before an order can
                    // be added.
                    getInsuranceInfo().amountType = level.level;
                    tvType.setText(String.format("三者险%s元", level.name));
                    showLoading(getString(2131821169));
                    // Loading is shown again because this immediately requests the amounts for the
                    // chosen tier.
                    mPresenter.getAmounts(getInsuranceInfo().company, getInsuranceInfo().emissionsType, getInsuranceInfo().amountType);
                } else {
                    // The dialog shows the same levels list, so the picked position indexes it
                    // directly.
                    new SelectDialog<AmountLevel>(getContext())
                            .setOnSelectListener((dialog, which) -> {
                                dialog.dismiss();

                                AmountLevel level = levels.get(which);
                                getInsuranceInfo().amountType = level.level;

                                tvType.setText(String.format("三者险%s元", level.name));

                                showLoading(getString(2131821169));
                                mPresenter.getAmounts(getInsuranceInfo().company, getInsuranceInfo().emissionsType, getInsuranceInfo().amountType);
                            }).show("三者险类型", levels);
                }
            } else {
                // With no tiers, only a toast is shown, and a pending auto-select flag stays set
                // until a manual tap clears it.
                showToast("没有保险价格档位可选");
            }
        }
    }

    @Override
    public void onAmountsError(Throwable error, InsuranceAmount result) {
        // On error the list keeps its previous amounts.
        hideLoading();

        if (error == null) {
            amountAdapter.setAmount(result);
        }
    }

    @Override
    public void onOrderAddError(Throwable error, Integer result) {
        // Only a successful reply of 2 counts as added and paid; it keeps loading visible and asks
        // for the out time of orderId. Every other outcome hides loading.
        if (error == null && result != null && result == 2) { // 调用成功并且支付成功
            showToast("支付成功");
            mPresenter.getOutTime(orderId);
        } else {
            hideLoading();
        }
    }

    /**
     * 0 means a new application that is not yet saved; set from a loaded order in bindInfo or from
     * the status reply.
     */
    private int orderId;

    @Override
    public void onOrderPayError(Throwable error, int result) {
        // A result of 1 asks the user for a payment method; any other value calls orderPay again
        // for the same order.
        if (result == 1) {
            hideLoading();

            new SelectDialog<PayType>(getContext())
                    .setOnSelectListener((dialog, which) -> {
                        dialog.dismiss();

                        // The dialog lists PayType.values() in order, so the position maps to the
                        // constant.
                        PayType type = PayType.values()[which];

                        // The query holds the order id and the current user's token.
                        String params = "orderId=" + orderId + "&Authorization=" + AccountManager.getInstance().getCurrentUser().token;

                        // Set before either launch so that returning to the app triggers a status
                        // query in onResume.
                        awaitingPayReturn = true;
                        if (type == PayType.ALI_PAY) {
                            try {
                                // The whole query is URL-encoded because it is embedded as the
                                // value of the query parameter; if encoding throws, the raw text
                                // is used.
                                params = URLEncoder.encode(params, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 跳转支付宝小程序
                            final String aliAppId = "YOUR_ALIPAY_APP_ID"; // 阿里小程序Id
                            final String aliAppletUrl = "alipays://platformapi/startapp?appId=" + aliAppId + "&page=pages/zhiFu/zhiFu&query=" + params;
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aliAppletUrl));
                            int resultCode = IntentUtils.startActivitySafely(getContext(), intent);
                            // Any non-zero return is treated as not started: the flag is cleared
                            // so onResume does not query, and orderPay is called instead.
                            if (resultCode != 0) {
                                awaitingPayReturn = false;
                                showLoading("正在提交...");
                                mPresenter.orderPay(orderId);
                            }
                        } else {
                            // 跳转微信小程序
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_WX_MINI_PROGRAM_ID"; // 填小程序原始id
                            req.path = "pages/zhiFu/zhiFu?" + params;
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            SnailApplication.getInstance().getWxApi().sendReq(req);
                        }
                    }).show("支付方式", Arrays.asList(PayType.values()));
        } else {
            mPresenter.orderPay(orderId);
        }
    }

    @Override
    public void onOrderStatusError(Throwable error, Integer result) {
        if (error == null && result != null) {
            // A status reply locks editing and adopts the returned value as orderId before
            // release, leaving loading visible.
            editable = false;
            orderId = result;
            mPresenter.release();
        } else {
            hideLoading();
        }
    }

    @Override
    public void onOutTimeError(Throwable error, String result) {
        if (error == null && !StringUtils.isBlank(result)) {
            // Runs PayRunnable on the thread pool with mHandler and message code 4097; the result
            // comes back through callback.
            ThreadPoolManager.getInstance().execute(new PayRunnable(getActivity(), mHandler,
                    4097, result));
        } else {
            hideLoading();
        }
    }

    @Override
    public void callback(Message message) {
        // Only messages with the code given to PayRunnable are handled.
        if (message.what == 4097) {
            AlipayResult result = (AlipayResult) message.obj;
            String resultStatus = result.getResultStatus();

            if (TextUtils.equals(resultStatus, "9000")) {
                showToast("支付成功");
                // Success keeps loading visible and asks for the out time, as onOrderAddError
                // does.
                mPresenter.getOutTime(orderId);
            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                    hideLoading();
                    showToast("无法获取支付结果，请稍后查看...");
                    refreshApplyActivity();
                    return;
                } else {
                    //其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    boolean isCancel = TextUtils.equals(resultStatus, "6001");
                    hideLoading();
                    if (isCancel) {
                        showToast("支付取消");
                    } else {
                        showToast("支付失败");
                    }
                    // With an order already created the screen stays open so payment can be
                    // retried; a new application finishes the host activity instead.
                    if (orderId > 0) {
                        return;
                    }
                    refreshApplyActivity();
                }
            }
        }
    }
}
