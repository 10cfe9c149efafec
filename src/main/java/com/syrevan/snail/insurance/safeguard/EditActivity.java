/*
 * Collects the owner details, insurance period and four photos (two owner images and two
 * driver-licence images) for an insurance order, then runs submission and payment through
 * SafeguardOrderPresenter. init either starts a new order from the "company" extra or shows an
 * existing InsuranceOrder from the "info" extra with its fields locked. Submit checks
 * insuranceInfo and calls orderAdd, then the presenter callbacks chain onOrderAdd, getPayType and
 * onPayType, which leads to a pay-type dialog that opens an external payment page, or to orderPay
 * and PayRunnable, whose result comes back through callback. After an external hand-off, onResume
 * checks the order status, guarded by startPay.
 */
package com.syrevan.snail.insurance.safeguard;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.syrevan.snail.R;
import com.syrevan.snail.picture.GlideEngine;
import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.ICallback;
import com.syrevan.snail.base.RuntimePermissions;
import com.syrevan.snail.base.SelectDialog;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.bean.PayType;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.data.InsuranceCompany2;
import com.syrevan.snail.model.response.data.InsuranceOrder;
import com.syrevan.snail.pay.alipay.AlipayResult;
import com.syrevan.snail.pay.alipay.PayRunnable;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.NumberFormatUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.util.ThreadPoolManager;
import com.syrevan.snail.widget.SimpleTextWatcher;
import com.syrevan.snail.widget.datepicker.DatePickerDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ICallback<Message> so that mHandler, registered in createPresenter, can deliver the
 * PayRunnable result to callback on this activity.
 */
public class EditActivity extends BaseActivity<SafeguardOrderPresenter> implements SafeguardOrderView, ICallback<Message> {

    @BindView(R.id.tv_time_start)
    TextView tv_time_start;

    @BindView(R.id.tv_time_end)
    TextView tv_time_end;

    @BindView(R.id.edt_name)
    EditText edtName;

    @BindView(R.id.edt_phone)
    EditText edtPhone;

    @BindView(R.id.image_add_front)
    ImageView imageFront;

    @BindView(R.id.image_add_back)
    ImageView imageBack;

    @BindView(R.id.image_add_driver_license1)
    ImageView imageDriverLicense1;

    @BindView(R.id.image_add_driver_license2)
    ImageView imageDriverLicense2;

    @BindView(R.id.tv_amount)
    TextView tv_amount;

    /**
     * True while a new order is being filled in. It becomes false when an InsuranceOrder is shown
     * or after orderAdd succeeds, which makes pickImage and the date picker ignore clicks.
     */
    private boolean isCreating = true;

    /**
     * Zero until an order exists. A positive value sends submit straight to payment and allows the
     * status check in onResume.
     */
    private int orderId;

    /**
     * Filled only by showUploadedImage: each stored image path is appended, and its view id maps
     * to that path's index in the list.
     */
    private final ArrayList<String> uploadPathList = new ArrayList<>(20);
    private final Map<Integer, Integer> viewIdIndexMap = new HashMap<>(20);
    /**
     * Paths from the most recent picker result. The queue is cleared and refilled on every result.
     */
    private final LinkedList<String> uploadQueue = new LinkedList<>();

    /**
     * The model that orderAdd submits. For a new order, the text watchers and onFileUpload write
     * into it directly, and submit validation reads it instead of the views.
     */
    private InsuranceInfo insuranceInfo;

    /**
     * Set when the user is sent to an external payment app, so that the next onResume checks the
     * order status once.
     */
    private boolean startPay = false;

    @Override
    protected int layoutId() {
        return R.layout.activity_insurance_advertise_edit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());

        tvTitle.setText("资料录入");
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));

        Intent intent = getIntent();
        // An "info" extra means an existing order is shown. Without it, a new order is built for
        // the "company" extra.
        if (intent.hasExtra("info")) {
            insuranceInfo = intent.getParcelableExtra("info");

            // Only an InsuranceOrder carries orderId and amount. Any other InsuranceInfo in "info"
            // shows a toast and closes the screen.
            if (insuranceInfo instanceof InsuranceOrder) {
                isCreating = false;
                orderId = ((InsuranceOrder)insuranceInfo).orderId;

                tv_time_start.setText(DateUtils.formatDateString(insuranceInfo.startTime, DateTimeType.YEAR_MONTH_DAY.getPattern()));
                tv_time_end.setText(DateUtils.formatDateString(insuranceInfo.endTime, DateTimeType.YEAR_MONTH_DAY.getPattern()));

                // The owner fields are disabled and get no text watchers, so insuranceInfo keeps
                // the order's stored owner values.
                edtName.setEnabled(false);
                edtName.setText(insuranceInfo.owner);
                edtPhone.setEnabled(false);
                edtPhone.setText(insuranceInfo.ownerPhone);

                String ownerFront = insuranceInfo.getOwnerFront();
                showUploadedImage(imageFront, insuranceInfo.getOwnerFront());
                showUploadedImage(imageBack, insuranceInfo.getOwnerBack());
                showUploadedImage(imageDriverLicense1, insuranceInfo.ownerDriverLicenseFont);
                showUploadedImage(imageDriverLicense2, insuranceInfo.ownerDriverLicenseBack);

                tv_amount.setText(getString(R.string.edit_amount, NumberFormatUtils.formatDefaultDecimal(((InsuranceOrder)insuranceInfo).amount)));

            } else {
                showToast("保障卡信息内容错误");
                thisActivity().finish();
            }
        } else {
            isCreating = true;
            orderId = 0;

            // On this path the "company" extra is required: its id and name seed the new
            // InsuranceInfo.
            InsuranceCompany2 insuranceCompany = intent.getParcelableExtra("company");

            insuranceInfo = new InsuranceInfo();
            insuranceInfo.companyId = insuranceCompany.id;
            insuranceInfo.company = insuranceCompany.name;
            // Each edit copies the text into insuranceInfo right away, so the submit checks see
            // the latest input.
            edtName.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String text) {
                    insuranceInfo.owner = text;
                }
            });
            edtPhone.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String text) {
                    insuranceInfo.ownerPhone = text;
                }
            });

            // priceSetting is a JSON string whose "price" key fills the amount label, e.g.
            // {"price":"99"} shows edit_amount with 99. If the string is empty or is not valid
            // JSON, priceDesc is shown as-is. A missing key gives an empty price, because
            // optString returns an empty string.
            if (!TextUtils.isEmpty(insuranceCompany.priceSetting)) {
                try {
                    JSONObject priceSetting = new JSONObject(insuranceCompany.priceSetting);
                    String price = priceSetting.optString("price");
                    tv_amount.setText(getString(R.string.edit_amount, price));
                } catch (JSONException e) {
                    tv_amount.setText(insuranceCompany.priceDesc);
                }
            } else {
                tv_amount.setText(insuranceCompany.priceDesc);
            }
        }
    }

    @Override
    public SafeguardOrderPresenter createPresenter() {
        // Registers this activity with mHandler while the presenter is being built, so pay results
        // posted to mHandler reach callback.
        mHandler.register(thisActivity());
        return new SafeguardOrderPresenterImpl();
    }

    @Override
    protected EditActivity thisActivity() {
        return this;
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @OnClick({R.id.tv_time_start, R.id.tv_time_end, R.id.image_add_front, R.id.image_add_back, R.id.image_add_driver_license1, R.id.image_add_driver_license2, R.id.btn_submit})
    protected void onClick(View view) {
        if (isCreating || !(view instanceof ImageView) || !canPickImage((ImageView)view)) {
            // Request codes 100 to 103 name the photo slot. They travel through onActivityResult
            // and uploadFile back to onFileUpload, which stores the path in the matching field.
            switch (view.getId()) {
                case R.id.image_add_front:
                    pickImage(PictureMimeType.ofImage(), 1, 100);
                    break;

                case R.id.image_add_back:
                    pickImage(PictureMimeType.ofImage(), 1, 101);
                    break;

                case R.id.image_add_driver_license1:
                    pickImage(PictureMimeType.ofImage(), 1, 102);
                    break;

                case R.id.image_add_driver_license2:
                    pickImage(PictureMimeType.ofImage(), 1, 103);
                    break;

                case R.id.tv_time_start:
                case R.id.tv_time_end:
                    // Dates can only be chosen while creating. The start of today is both the
                    // earliest selectable day and the default start, and the end of today is the
                    // default end. Earlier choices are parsed back from insuranceInfo.
                    if (isCreating) {
                        Date start = DateUtils.getStartOfDayDate(Calendar.getInstance().getTime());
                        Date minDate = start;
                        Date selectedStartDate = StringUtils.isBlank(insuranceInfo.startTime) ? start : DateUtils.parseDateWithFormat(insuranceInfo.startTime, DateTimeType.YEAR_MONTH_DAY.getPattern());
                        Date selectedEndDate = StringUtils.isBlank(insuranceInfo.endTime) ? DateUtils.getEndOfDayDate(start) : DateUtils.parseDateWithFormat(insuranceInfo.endTime, DateTimeType.YEAR_MONTH_DAY.getPattern());
                        new DatePickerDialog(thisActivity())
                                .setSelectedRange(selectedStartDate, selectedEndDate)
                                .setMinDate(minDate)
                                .setDateSetListener((dialog, dateBegin, dateEnd) -> onDateRangeSelected(dialog, dateBegin, dateEnd))
                                .showBottom();
                    }
                    break;

                // The do/while(false) lets each failed check break out to the shared toast, while
                // a passing path starts a request and returns. Checks run in order: dates, then
                // for a new order name, phone, phone format and the four image paths.
                case R.id.btn_submit:
                    String errMsg;
                    do {
                        if (StringUtils.isBlank(insuranceInfo.startTime) || StringUtils.isBlank(insuranceInfo.endTime)) {
                            errMsg = "请选择投保时间";
                            break;
                        }

                        // An existing order skips the owner checks and goes straight to fetching
                        // the pay type.
                        if (orderId > 0) {
                            showLoading("正在提交...");
                            mPresenter.getPayType();
                            return;

                        } else if (StringUtils.isBlank(insuranceInfo.owner)) {
                            errMsg = "请填写被保障人姓名";
                            break;
                        } else if (StringUtils.isBlank(insuranceInfo.ownerPhone)) {
                            errMsg = "请填写被保障人电话";
                            break;
                        } else if (!Pattern.matches("^1\\d{10}$", insuranceInfo.ownerPhone)) {
                            errMsg = "请正确填写被保障人电话";
                            break;
                        } else if (StringUtils.isBlank(insuranceInfo.getOwnerFront())) {
                            errMsg = "请上传被保障人身份证正面照片";
                            break;
                        } else if (StringUtils.isBlank(insuranceInfo.getOwnerBack())) {
                            errMsg = "请上传被保障人身份证反面照片";
                            break;
                        } else if (StringUtils.isBlank(insuranceInfo.ownerDriverLicenseFont)) {
                            errMsg = "请上传被保障人驾驶证正本照片";
                            break;
                        } else if (StringUtils.isBlank(insuranceInfo.ownerDriverLicenseBack)) {
                            errMsg = "请上传被保障人驾驶证副本照片";
                            break;

                        } else {
                            errMsg = null;
                        }

                        showLoading("正在提交...");
                        mPresenter.orderAdd(insuranceInfo);
                        return;

                    } while (false);

                    showToast(errMsg);
                    break;
            }
        }

    }

    /**
     * Both picked days pass through DateUtils.getStartOfDay and are shown in year-month-day form.
     * When the picker reopens, the same strings are parsed back as its selected range.
     */
    private void onDateRangeSelected(DialogInterface dialog, Calendar beginCalendar, Calendar endCalendar) {
        dialog.dismiss();
        insuranceInfo.startTime = DateUtils.getStartOfDay(beginCalendar.getTime());
        insuranceInfo.endTime = DateUtils.getStartOfDay(endCalendar.getTime());
        tv_time_start.setText(DateUtils.formatDateString(insuranceInfo.startTime, DateTimeType.YEAR_MONTH_DAY.getPattern()));
        tv_time_end.setText(DateUtils.formatDateString(insuranceInfo.endTime, DateTimeType.YEAR_MONTH_DAY.getPattern()));
    }

    /**
     * which is an index into PayType.values(), matching the list order given to SelectDialog in
     * onPayType. The query carries the order id and the current user's token for the payment page.
     */
    private void onPayTypeSelected(DialogInterface dialog, int which) {
        dialog.dismiss();

        PayType payType = PayType.values()[which];

        String data = "orderId=" + orderId + "&Authorization=" + AccountManager.getInstance().getCurrentUser().token;

        // Set before launching, so that returning from the external app makes onResume check the
        // order status.
        startPay = true;
        if (payType == PayType.ALI_PAY) {
            // For Alipay, the whole query is URL-encoded because it is embedded as a single query
            // value of the alipays: URI. If encoding throws, the raw string is used.
            try {
                data = URLEncoder.encode(data, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A return of 0 ends here and leaves startPay set. Any other value clears it and falls
            // back to orderPay and the PayRunnable path.
            if (IntentUtils.startActivitySafely(thisActivity(), new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pages/zhiFu/zhiFu&query=" + data)))
                == 0) {
                return;
            }

            startPay = false;
            showLoading("正在提交...");
            mPresenter.orderPay(orderId);

        } else {
            // Any other pay type opens the released WeChat mini program at the payment page with
            // the unencoded query. startPay stays set for onResume.
            WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
            request.userName = "YOUR_MINI_PROGRAM_ID";
            request.path = "pages/zhiFu/zhiFu?" + data;
            request.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            SnailApplication.getInstance().getWxApi().sendReq(request);
        }
    }

    /**
     * Positive-button handler of the permission dialog: it dismisses the dialog and opens the
     * picker with the same type, count and request code.
     */
    private void onPermissionConfirmed(int type, int maxNum, int code, DialogInterface dialog, int which) {
        dialog.dismiss();
        openGallery(type, maxNum, code);
    }

    /**
     * Ignored for an existing order. Without read-storage permission, an explanation dialog comes
     * first, and only its confirm button goes on to openGallery.
     */
    private void pickImage(int type, int maxNum, int code) {
        if (!isCreating) {
            return;
        }

        if (!RuntimePermissions.checkPermissions(thisActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showDialog(new AlertDialog.Builder(thisActivity(), R.style.AlertDialogTheme)
                    .setTitle("权限申请")
                    .setMessage("「选择上传图片」访问相册和存储空间，需要您授予应用【文件读取】权限")
                    .setPositiveButton(R.string.permission_dialog_ok, (dialog, which)-> onPermissionConfirmed(type, maxNum, code, dialog, which))
                    .create());

        } else {
            openGallery(type, maxNum, code);
        }
    }

    /**
     * code becomes the request code delivered to onActivityResult. Compression is on, so results
     * can carry a compressed path, which onActivityResult prefers.
     */
    private void openGallery(int type, int maxNum, int code) {
        PictureSelector.create(thisActivity())
                .openGallery(type)
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .isGif(false)
                .videoMinSecond(5)
                .videoMaxSecond(60)
                .recordVideoSecond(60)
                .videoQuality(1)
                .previewEggs(true)
                .forResult(code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK is read as a PictureSelector result whatever the request code. The request
        // code is passed on to uploadFile unchanged so the slot is known later.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (!ListUtils.isEmpty(localMediaList)) {
                // Cleared first so that paths from an earlier pick are not sent again.
                uploadQueue.clear();

                for (LocalMedia media : localMediaList) {
                    String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
                    uploadQueue.offer(path);
                }

                // The head of the queue is uploaded with loading shown. onFileUpload hides the
                // loading whatever the outcome.
                String path = uploadQueue.poll();
                if (path != null) {
                    showLoading(getString(R.string.submitting));
                    mPresenter.uploadFile(requestCode, path);
                }
            }
        }
    }

    /**
     * Used for an existing order's stored images. It records the server-relative path, then loads
     * it with the server base prefixed, using the launcher icon as placeholder and error image. A
     * blank value leaves the view unchanged.
     */
    private void showUploadedImage(ImageView imageView, String value) {
        if (!StringUtils.isBlank(value)) {
            viewIdIndexMap.put(imageView.getId(), uploadPathList.size());
            uploadPathList.add(value);

            value = "https://app.example" + value;

            Glide.with(thisActivity())
                    .load(value)
                    .placeholder(R.drawable.ic_launcher)
                    .error(R.drawable.ic_launcher)
                    .into(imageView);
        }
    }

    private boolean canPickImage(ImageView imageView) {
        return false;
    }

    /**
     * path is the server-relative path returned by the upload. A failed upload, a blank path or a
     * code outside 100 to 103 stores and shows nothing, but loading is always hidden.
     */
    @Override
    public void onFileUpload(int code, Throwable throwable, String path) {
        if (throwable == null && !StringUtils.isBlank(path)) {

            ImageView imageView = null;

            switch (code) {
                case 100:
                    insuranceInfo.setOwnerFront(path);
                    imageView = imageFront;
                    break;
                case 101:
                    insuranceInfo.setOwnerBack(path);
                    imageView = imageBack;
                    break;
                case 102:
                    insuranceInfo.ownerDriverLicenseFont = path;
                    imageView = imageDriverLicense1;
                    break;
                case 103:
                    insuranceInfo.ownerDriverLicenseBack = path;
                    imageView = imageDriverLicense2;
                    break;
            }

            if (imageView != null) {
                Glide.with(thisActivity())
                        .load("https://app.example" + path)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(imageView);
            }
        }

        hideLoading();
    }

    /**
     * On success the screen switches to the existing-order state, so a later submit goes straight
     * to payment, and loading stays on while getPayType runs. On failure only loading is hidden.
     */
    @Override
    public void onOrderAdd(Throwable throwable, Integer id) {
        if (throwable == null && id != null) {
            isCreating = false;
            orderId = id;
            mPresenter.getPayType();

        } else {
            hideLoading();
        }
    }

    /**
     * payType 1 hides loading and lets the user pick a method from PayType.values(). Any other
     * value goes straight to orderPay with loading still shown.
     */
    @Override
    public void onPayType(Throwable throwable, int payType) {
        if (payType == 1) {
            hideLoading();

            new SelectDialog<PayType>(thisActivity()).setOnSelectListener((dialog, which) -> onPayTypeSelected(dialog, which)).show("支付方式", Arrays.asList(PayType.values()));

        } else {
            mPresenter.orderPay(orderId);
        }

    }

    /**
     * A non-blank payInfo is run by PayRunnable on the thread pool. Its result comes back through
     * mHandler as message 0x1001 to callback, and loading stays on until then.
     */
    @Override
    public void onOrderPay(Throwable throwable, String payInfo) {
        if (throwable != null || StringUtils.isBlank(payInfo)) {
            hideLoading();
        } else {
            ThreadPoolManager.getInstance().execute(new PayRunnable(thisActivity(), mHandler, 0x1001, payInfo));
        }

    }

    @Override
    public void callback(Message message) {
        // Only 0x1001, the code given to PayRunnable in onOrderPay, is handled.
        if (message.what == 0x1001) {
            AlipayResult payResult = (AlipayResult) message.obj;
            String resultStatus = payResult.getResultStatus();

            // 9000: paid; 8000/6004: result not yet known; 6001: cancelled; anything else: failed
            boolean isPaid = false;
            boolean isUnpaid = false;
            String errMsg = null;
            if (TextUtils.equals(resultStatus, "9000")) {
                errMsg = "支付成功";
                isPaid = true;

            } else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                errMsg = "无法获取支付结果，请稍后查看...";

            } else if (TextUtils.equals(resultStatus, "6001")) {
                errMsg = "支付取消";
                isUnpaid = true;

            } else {
                errMsg = "支付失败";
                isUnpaid = true;
            }

            // an existing order stays open when it was not paid
            boolean waitResult = isUnpaid && insuranceInfo instanceof InsuranceOrder;
            // Loading stays on only after a confirmed payment, because the screen then finishes
            // anyway.
            if (!isPaid) {
                hideLoading();
            }

            if (errMsg != null) {
                showToast(errMsg);
            }

            // A paid or unknown result, or any result for a new order, finishes with RESULT_OK.
            // For example, 6001 on an InsuranceOrder passed via "info" keeps the screen open for
            // another try.
            if (!waitResult) {
                setResult(RESULT_OK);
                thisActivity().finish();
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs once after returning from an external payment app. startPay is cleared before the
        // request so later resumes do not repeat it.
        if (orderId > 0 && startPay) {
            startPay = false;
            showLoading(getString(R.string.submitting));
            mPresenter.getOrderStatus(orderId);
        }
    }

    /**
     * Only status 3 counts as paid and closes the screen with RESULT_OK. An error or any other
     * status leaves the form open.
     */
    @Override
    public void onOrderStatus(Throwable throwable, Integer orderStatus) {
        hideLoading();

        if (throwable == null && orderStatus != null) {
            if (orderStatus == 3) {
                showToast("支付成功");
                setResult(RESULT_OK);
                thisActivity().finish();
            }

        }

    }
}
