/*
 * Collects the owner, user, vehicle and delivery data for a vehicle insurance order, then submits
 * and pays for it. init reads an InsuranceInfo from the intent. A plain InsuranceInfo gets
 * editable fields whose watchers write straight back into it, while an InsuranceOrder is shown
 * read-only with tappable image previews. Each picked image or video is uploaded through the
 * presenter under a request code, and onMediaUploaded uses that code to store the returned url in
 * the matching field and draw it. Submitting validates the fields in a fixed order, adds the order
 * and asks for the pay type, then either opens a mini program or runs PayRunnable, whose result
 * arrives in callback.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.Manifest;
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
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.ICallback;
import com.syrevan.snail.base.RuntimePermissions;
import com.syrevan.snail.base.SelectDialog;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.bean.PayType;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.data.InsuranceAmount;
import com.syrevan.snail.model.response.data.InsuranceOrder;
import com.syrevan.snail.picture.GlideEngine;
import com.syrevan.snail.picture.PreviewPagerActivity;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.PickerDialogUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.util.ThreadPoolManager;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.widget.HtmlTextView;
import com.syrevan.snail.widget.SimpleTextWatcher;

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

public class EditActivity extends BaseActivity<OrderPresenter> implements OrderView, ICallback<Message> {

    @BindView(2131298586)
    RecyclerView listAmount;
    /**
     * Hidden while cbxSame is checked, because the user section then takes its data from the
     * owner.
     */
    @BindView(2131299848)
    View tlUser;
    /**
     * Only one of rowCompany or the two owner rows is visible: init shows the company row for
     * info.type 1 and the owner rows otherwise.
     */
    @BindView(2131299485)
    View rowCompany;
    @BindView(2131299503)
    View rowOwner;
    @BindView(2131299504)
    View rowOwnerPhone;
    @BindView(2131298031)
    EditText edtCompany;
    @BindView(2131298033)
    EditText edtOwner;
    @BindView(2131298034)
    EditText edtOwnerPhone;
    /**
     * When checked, the user name, phone and document images are copied from the owner; its
     * listener is attached in bindListeners.
     */
    @BindView(2131297702)
    CheckBox cbxSame;
    @BindView(2131298036)
    EditText edtUser;
    @BindView(2131298037)
    EditText edtUserPhone;
    @BindView(2131298382)
    ImageView imageUserFront;
    @BindView(2131298381)
    ImageView imageUserBack;
    @BindView(2131298364)
    ImageView imageDriverLicense2_1;
    @BindView(2131298365)
    ImageView imageDriverLicense2_2;
    @BindView(2131300113)
    TextView tvModel;
    @BindView(2131300122)
    TextView tvNumber;
    @BindView(2131300023)
    HtmlTextView tvAttach1_1;
    @BindView(2131300025)
    HtmlTextView tvAttach2_1;
    @BindView(2131300026)
    HtmlTextView tvAttach2_2;
    @BindView(2131300162)
    TextView tvStartTime;

    /**
     * Toggles tlReceive, and the receiver fields are only validated on submit while it is checked.
     */
    @BindView(2131297695)
    CheckBox cbxMail;
    @BindView(2131299847)
    View tlReceive;
    @BindView(2131298030)
    EditText edtAddressee;
    @BindView(2131298035)
    EditText edtPhone;
    @BindView(2131298029)
    EditText edtAddress;

    /**
     * Toggles llResidencePermit, and both permit images are only required on submit while it is
     * checked.
     */
    @BindView(2131297697)
    CheckBox cbxNonLocal;
    @BindView(2131298623)
    View llResidencePermit;
    @BindView(2131298378)
    ImageView imageResidencePermitFont;
    @BindView(2131298377)
    ImageView imageResidencePermitBack;

    @BindView(2131298349)
    ImageView imageAttach1_1;
    @BindView(2131298350)
    ImageView imageAttach1_2;
    @BindView(2131298351)
    ImageView imageAttach2_1;
    @BindView(2131298352)
    ImageView imageAttach2_2;

    /**
     * Video thumbnail tile; a video picked here is uploaded under request code 300.
     */
    @BindView(2131298367)
    ImageView imageMedia;
    @BindView(2131300185)
    View tv_title_video;
    @BindView(2131298632)
    View ll_video;

    @BindView(2131300184)
    View tv_title_photo;
    @BindView(2131300132)
    View tv_pictures;
    @BindView(2131298619)
    View ll_photo;

    /**
     * Four picture tiles filled in order; a tile counts as filled once it is VISIBLE, which
     * onMediaUploaded uses to choose the next index for code 310.
     */
    @BindView(2131298370)
    ImageView imagePicture1;
    @BindView(2131298371)
    ImageView imagePicture2;
    @BindView(2131298372)
    ImageView imagePicture3;
    @BindView(2131298373)
    ImageView imagePicture4;

    @BindView(2131300178)
    TextView tv_tips;
    @BindView(2131297611)
    Button btnPositive;
    /**
     * Second owner attachment, hidden for info.type 1, whose first slot holds info.business
     * instead of ID sides.
     */
    @BindView(2131300411)
    View viewAttach1_2;

    /**
     * Read from intent extras in init; only bindListeners and the submit checks read them, so they
     * shape the editable mode and make the video and first picture required there.
     */
    private boolean needVideo = false;
    private boolean needPhoto = false;

    /**
     * The form model: watchers write into it and submit validates and sends it, and when it is an
     * InsuranceOrder the whole screen is read-only.
     */
    private InsuranceInfo info;
    private InsuranceAmountAdapter amountAdapter;
    /**
     * False for existing orders and after a successful orderAdd; pickImage, pickVideo, the date
     * picker and the media tiles all check it before acting.
     */
    private boolean editable = true;
    /**
     * Zero until an order exists; once positive, the submit button skips validation and goes
     * straight to payment, and every payment step uses it.
     */
    private int orderId;
    /**
     * Local paths from one gallery pick: onActivityResult refills it and uploads the head, and
     * onMediaUploaded polls the next path only for request code 310.
     */
    private final LinkedList<String> pendingPaths = new LinkedList<>();
    /**
     * Set when a mini program payment is launched, so that onResume checks the order status once
     * on return and then clears it.
     */
    private boolean paying = false;

    /**
     * Urls in the order loadImage recorded them; viewIndexMap maps a view id to its index here so
     * openPreview can find the url of a tapped image.
     */
    private final ArrayList<String> imageUrls = new ArrayList<>(20);
    private final Map<Integer, Integer> viewIndexMap = new HashMap<>(20);

    @Override
    protected EditActivity thisActivity() {
        return this;
    }

    @Override
    protected int layoutId() {
        return 2131492905;
    }

    /**
     * Sets up the editable form: shows or hides the video and photo sections from the intent
     * flags, then attaches watchers that copy each field into info as it changes. Called only for
     * a new InsuranceInfo, so read-only orders get none of these listeners.
     */
    private void bindListeners() {

        if (needVideo) {
            tv_title_video.setVisibility(View.VISIBLE);
            ll_video.setVisibility(View.VISIBLE);
        } else {
            ll_video.setVisibility(View.GONE);
            tv_title_video.setVisibility(View.GONE);
        }
        if (needPhoto) {
            tv_title_photo.setVisibility(View.VISIBLE);
            ll_photo.setVisibility(View.VISIBLE);
            tv_pictures.setVisibility(View.VISIBLE);
        }else {
            tv_pictures.setVisibility(View.GONE);
            ll_photo.setVisibility(View.GONE);
            tv_title_photo.setVisibility(View.GONE);
        }
        // While cbxSame is checked, owner edits are mirrored into the user fields, whose own
        // watchers then update info.user and info.userPhone.
        edtOwner.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                info.owner = s;
                if (cbxSame.isChecked()) {
                    edtUser.setText(s);
                }
            }
        });
        edtOwnerPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                info.ownerPhone = s;
                if (cbxSame.isChecked()) {
                    edtUserPhone.setText(s);
                }
            }
        });
        // The company name shares info.owner with the owner name; for a given type only one of the
        // two rows is visible.
        edtCompany.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                info.owner = s;
            }
        });
        edtUser.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                info.user = s;
            }
        });
        edtUserPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                info.userPhone = s;
            }
        });
        cbxSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Copies the owner's current name, phone, ID images and licence images into the
                // user side, so the user section carries the owner's data.
                if (isChecked) {
                    edtUser.setEnabled(false);
                    tlUser.setVisibility(View.GONE);
                    edtUser.setText(info.owner);
                    edtUserPhone.setText(info.ownerPhone);
                    info.setUserFront(info.getOwnerFront());
                    info.setUserBack(info.getOwnerBack());
                    info.userDriverLicenseFont = info.ownerDriverLicenseFont;
                    info.userDriverLicenseBack = info.ownerDriverLicenseBack;
                } else {
                    // Unchecking leaves the user fields of info as they are and redraws the four
                    // user images from them, using the default drawable for any blank one.
                    edtUser.setEnabled(true);
                    tlUser.setVisibility(View.VISIBLE);
                    edtUserPhone.setText(info.userPhone);
                    String userFront = info.getUserFront();
                    String userBack = info.getUserBack();
                    if (!StringUtils.isBlank(userFront)) {
                        Glide.with(thisActivity())
                                .load("https://app.example" + userFront)
                                .placeholder(R.drawable.ic_launcher)
                                .error(R.drawable.ic_launcher)
                                .into(imageUserFront);
                    } else {
                        imageUserFront.setImageDrawable(ContextCompat.getDrawable(thisActivity(), 2131234076));
                    }
                    if (!StringUtils.isBlank(userBack)) {
                        Glide.with(thisActivity())
                                .load("https://app.example" + userBack)
                                .placeholder(R.drawable.ic_launcher)
                                .error(R.drawable.ic_launcher)
                                .into(imageUserBack);
                    } else {
                        imageUserBack.setImageDrawable(ContextCompat.getDrawable(thisActivity(), 2131234076));
                    }
                    if (!StringUtils.isBlank(info.userDriverLicenseFont)) {
                        Glide.with(thisActivity())
                                .load("https://app.example" + info.userDriverLicenseFont)
                                .placeholder(R.drawable.ic_launcher)
                                .error(R.drawable.ic_launcher)
                                .into(imageDriverLicense2_1);
                    } else {
                        imageDriverLicense2_1.setImageDrawable(ContextCompat.getDrawable(thisActivity(), 2131234076));
                    }
                    if (!StringUtils.isBlank(info.userDriverLicenseBack)) {
                        Glide.with(thisActivity())
                                .load("https://app.example" + info.userDriverLicenseBack)
                                .placeholder(R.drawable.ic_launcher)
                                .error(R.drawable.ic_launcher)
                                .into(imageDriverLicense2_2);
                    } else {
                        imageDriverLicense2_2.setImageDrawable(ContextCompat.getDrawable(thisActivity(), 2131234076));
                    }
                }
            }
        });
        tvModel.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                info.model = s;
            }
        });
        edtAddressee.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                info.addressee = s;
            }
        });
        edtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                info.receivePhone = s;
            }
        });
        edtAddress.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                info.address = s;
            }
        });
        tvStartTime.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String s) {
                info.startTime = s;
            }
        });
        cbxMail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking empties the receiver fields before the section is hidden.
                if (!isChecked) {
                    edtAddressee.setText(null);
                    edtPhone.setText(null);
                    edtAddress.setText(null);
                }
                tlReceive.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        cbxNonLocal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking drops both permit urls from info and resets the images, so checking
                // again starts empty and a submit carries no old permit.
                if (!isChecked) {
                    info.residencePermitFont = null;
                    info.residencePermitBack = null;
                    imageResidencePermitFont.setImageDrawable(ContextCompat.getDrawable(buttonView.getContext(), 2131234076));
                    imageResidencePermitBack.setImageDrawable(ContextCompat.getDrawable(buttonView.getContext(), 2131234076));
                }
                llResidencePermit.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Loads the image and remembers its url so that a click on the view can open the preview.
     */
    private void loadImage(ImageView image, String url) {
        // A blank url is skipped, leaving the view's drawable and adding no preview entry.
        // Example: with three urls recorded, this image gets index 3 and its url is appended at
        // that position. Loading the same view twice overwrites its map entry but keeps the
        // earlier url in the list.
        if (!StringUtils.isBlank(url)) {
            viewIndexMap.put(image.getId(), imageUrls.size());
            imageUrls.add(url);
            Glide.with(thisActivity())
                    .load("https://app.example" + url)
                    .placeholder(R.drawable.ic_launcher)
                    .error(R.drawable.ic_launcher)
                    .into(image);
        }
    }

    /**
     * Returns true only when the view has a recorded index inside imageUrls; onClick then stops,
     * and false lets the click fall through to its normal handling.
     */
    private boolean openPreview(ImageView image) {
        if (viewIndexMap.containsKey(image.getId())) {
            Integer index = viewIndexMap.get(image.getId());
            if (index != null && index >= 0 && index < imageUrls.size()) {
                PreviewPagerActivity.startSingle(thisActivity(), imageUrls.get(index));
                return true;
            }
        }
        return false;
    }

    /**
     * Fills the read-only view of an existing order, disabling every input and routing each image
     * through loadImage so that taps open a preview. init runs it only when info is an
     * InsuranceOrder.
     */
    private void showOrderDetail() {
        // Type 1 shows the company name and info.business in the first slot; other types show
        // owner name, phone and both ID sides.
        if (info.type == 1) {
            edtCompany.setEnabled(false);
            edtCompany.setText(info.owner);
            loadImage(imageAttach1_1, info.business);
        } else {
            edtOwner.setEnabled(false);
            edtOwner.setText(info.owner);
            edtOwnerPhone.setEnabled(false);
            edtOwnerPhone.setText(info.ownerPhone);
            loadImage(imageAttach1_1, info.getOwnerFront());
            loadImage(imageAttach1_2, info.getOwnerBack());
        }
        // cbxSame is forced off and disabled so the user section shows the user's own stored data.
        cbxSame.setChecked(false);
        cbxSame.setEnabled(false);
        edtUser.setEnabled(false);
        edtUser.setText(info.user);
        edtUserPhone.setEnabled(false);
        edtUserPhone.setText(info.userPhone);
        loadImage(imageUserFront, info.getUserFront());
        loadImage(imageUserBack, info.getUserBack());
        loadImage(imageDriverLicense2_1, info.userDriverLicenseFont);
        loadImage(imageDriverLicense2_2, info.userDriverLicenseBack);

        // New vehicles show invoice and certificate, others both licence sides, matching the
        // document checks on submit.
        if (info.isNew()) {
            loadImage(imageAttach2_1, info.invoice);
            loadImage(imageAttach2_2, info.certificate);
        } else {
            loadImage(imageAttach2_1, info.getLicense());
            loadImage(imageAttach2_2, info.getLicenseSide());
        }
        // Here the video and photo sections appear based on the stored data, not on the needVideo
        // and needPhoto flags.
        if (!StringUtils.isBlank(info.media)) {
            tv_title_video.setVisibility(View.VISIBLE);
            ll_video.setVisibility(View.VISIBLE);
            loadImage(imageMedia,info.media);
        } else {
            ll_video.setVisibility(View.GONE);
            tv_title_video.setVisibility(View.GONE);
        }

        // getPictures must return at least four entries, since index 3 is read. Picture 2 is only
        // considered when picture 1 is non-blank, and pictures 3 and 4 only when picture 2 is;
        // e.g. a blank second entry shows just the first picture.
        String[] pictures = info.getPictures();
        if (!StringUtils.isBlank(pictures[0])) {
            tv_title_photo.setVisibility(View.VISIBLE);
            ll_photo.setVisibility(View.VISIBLE);
            tv_pictures.setVisibility(View.VISIBLE);
            imagePicture1.setVisibility(View.VISIBLE);
            loadImage(imagePicture1, pictures[0]);
            if (!StringUtils.isBlank(pictures[1])) {
                imagePicture2.setVisibility(View.VISIBLE);
                loadImage(imagePicture2, pictures[1]);
                if (!StringUtils.isBlank(pictures[2])) {
                    imagePicture3.setVisibility(View.VISIBLE);
                    loadImage(imagePicture3, pictures[2]);
                }
                loadImage(imagePicture4, pictures[3]);
            }
        } else {
            tv_pictures.setVisibility(View.GONE);
            ll_photo.setVisibility(View.GONE);
            tv_title_photo.setVisibility(View.GONE);
        }
        cbxMail.setEnabled(false);
        // The mail and residence permit sections are checked and shown only when the order holds
        // data for them.
        if (!StringUtils.isBlank(info.addressee) || !StringUtils.isBlank(info.receivePhone)) {
            cbxMail.setChecked(true);
            tlReceive.setVisibility(View.VISIBLE);
            edtAddressee.setEnabled(false);
            edtAddressee.setText(info.addressee);
            edtPhone.setEnabled(false);
            edtPhone.setText(info.receivePhone);
            edtAddress.setEnabled(false);
            edtAddress.setText(info.address);
        }
        cbxNonLocal.setEnabled(false);
        if (!StringUtils.isBlank(info.residencePermitFont) || !StringUtils.isBlank(info.residencePermitBack)) {
            cbxNonLocal.setChecked(true);
            llResidencePermit.setVisibility(View.VISIBLE);
            loadImage(imageResidencePermitFont, info.residencePermitFont);
            loadImage(imageResidencePermitBack, info.residencePermitBack);
        }
        // The stored startTime goes through DateUtils.formatDateString with the year-month-day
        // pattern for display.
        tvStartTime.setEnabled(false);
        tvStartTime.setText(DateUtils.formatDateString(info.startTime, DateTimeType.YEAR_MONTH_DAY.getPattern()));
        // The cast holds because this method runs only for an InsuranceOrder; the submit button
        // appears only when status2 is 1, and its click then takes the payment branch while
        // orderId is positive.
        btnPositive.setVisibility(((InsuranceOrder) info).status2 == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the screen from the intent. The presenter is created first, then the layout is chosen
     * from info.type and whether the vehicle is new. Either the read-only or the editable mode is
     * set up, and finally the price list is requested. info must be in the intent, as it is used
     * without a null check.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(this);

        tvTitle.setText("资料录入");
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        amountAdapter = new InsuranceAmountAdapter();
        listAmount.setAdapter(amountAdapter);

        Intent intent = getIntent();
        info = intent.getParcelableExtra("info");
        // The flags must be read before bindListeners, which uses them to show the video and photo
        // sections.
        needVideo = intent.getBooleanExtra("needVideo", false);
        needPhoto = intent.getBooleanExtra("needPhoto", false);

        if (info.type == 1) {
            rowOwner.setVisibility(View.GONE);
            rowOwnerPhone.setVisibility(View.GONE);
            rowCompany.setVisibility(View.VISIBLE);
            tvAttach1_1.setText(getString(2131821079));
            viewAttach1_2.setVisibility(View.GONE);
            cbxSame.setVisibility(View.GONE);
        } else {
            rowCompany.setVisibility(View.GONE);
            rowOwner.setVisibility(View.VISIBLE);
            rowOwnerPhone.setVisibility(View.VISIBLE);
            tvAttach1_1.setHtml(getString(2131821086));
            viewAttach1_2.setVisibility(View.VISIBLE);
            // The same-as-owner box is offered only when entering a new person-owned vehicle,
            // never for a stored order.
            cbxSame.setVisibility(info instanceof InsuranceOrder ? View.GONE : View.VISIBLE);
        }
        tvNumber.setText(info.number);
        tvModel.setText(info.model);
        if (info.isNew()) {
            tvAttach2_1.setHtml(getString(2131821088));
            tvAttach2_2.setHtml(getString(2131821080));
        } else {
            tvAttach2_1.setHtml(getString(2131821089));
            tvAttach2_2.setText(getString(2131821090));
        }

        // An existing order is shown read-only, a new one can be edited
        if (info instanceof InsuranceOrder) {
            editable = false;
            // orderId comes from the stored order, so a positive value sends a submit click
            // straight to payment.
            orderId = ((InsuranceOrder) info).orderId;
            showOrderDetail();
        } else {
            editable = true;
            orderId = 0;
            bindListeners();
        }
        // The loading dialog stays up until onAmounts hides it.
        showLoading(getString(2131821169));
        mPresenter.getAmounts(info.companyId, info.cityCode, info.emissionsType, info.isNew());
    }

    /**
     * Handles every bound click. In read-only mode a tapped image with a recorded url opens its
     * preview, and most other clicks end in pickImage, which does nothing when not editable. Each
     * tile maps to a request code that onMediaUploaded later uses to store the url in the right
     * field.
     */
    @OnClick({2131298349, 2131298350, 2131298382, 2131298381, 2131298364, 2131298365, 2131298351, 2131298352, 2131298367, 2131298370, 2131298371, 2131298372, 2131298373, 2131298378, 2131298377, 2131300162, 2131297611})
    protected void onClick(View v) {
        if (!editable && v instanceof ImageView && openPreview((ImageView) v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_start_time:
                if (editable) {
                    Calendar selectedDate = Calendar.getInstance();
                    // The current startTime must parse with the year-month-day pattern to seed the
                    // picker.
                    selectedDate.setTime(DateUtils.parseDateWithFormat(info.startTime, DateTimeType.YEAR_MONTH_DAY.getPattern()));
                    // The start date may be chosen from tomorrow up to 30 days later
                    Calendar minDate = Calendar.getInstance();
                    minDate.add(Calendar.DATE, 1);

                    // Example: opened on day D, the range runs from D+1 to D+31, since maxDate is
                    // 30 days after minDate.
                    Calendar maxDate = Calendar.getInstance();
                    maxDate.setTime(minDate.getTime());
                    maxDate.add(Calendar.DATE, 30);

                    PickerDialogUtils.showDatePicker(thisActivity(), null, DateTimeType.YEAR_MONTH_DAY.getType(), minDate, maxDate, selectedDate, this::onDatePicked);
                }
                break;
            case R.id.image_attach1_1:
                // The first slot picks the info.business image under 102 for type 1 and the owner
                // ID front under 100 otherwise.
                if (info.type == 1) {
                    pickImage(PictureMimeType.ofImage(), 1, 102);
                } else {
                    pickImage(PictureMimeType.ofImage(), 1, 100);
                }
                break;
            case R.id.image_attach1_2:
                // Only type 0 picks here; code 101 stores the owner ID back.
                if (info.type == 0) {
                    pickImage(PictureMimeType.ofImage(), 1, 101);
                }
                break;
            // New vehicles pick the invoice (200) and certificate (201), others the licence front
            // and side (202, 203), matching the labels set in init.
            case R.id.image_attach2_1:
                if (info.isNew()) {
                    pickImage(PictureMimeType.ofImage(), 1, 200);
                } else {
                    pickImage(PictureMimeType.ofImage(), 1, 202);
                }
                break;
            case R.id.image_attach2_2:
                if (info.isNew()) {
                    pickImage(PictureMimeType.ofImage(), 1, 201);
                } else {
                    pickImage(PictureMimeType.ofImage(), 1, 203);
                }
                break;

            case R.id.image_user_front:
                pickImage(PictureMimeType.ofImage(), 1, 110);
                break;
            case R.id.image_user_back:
                pickImage(PictureMimeType.ofImage(), 1, 111);
                break;
            case R.id.image_driver_license2_1:
                pickImage(PictureMimeType.ofImage(), 1, 112);
                break;
            case R.id.image_driver_license2_2:
                pickImage(PictureMimeType.ofImage(), 1, 113);
                break;
            case R.id.image_residence_permit_font:
                pickImage(PictureMimeType.ofImage(), 1, 400);
                break;
            case R.id.image_residence_permit_back:
                pickImage(PictureMimeType.ofImage(), 1, 401);
                break;
            case R.id.image_media:
                if (!editable) {
                    return;
                }
                VideoDialog dialog = new VideoDialog(thisActivity());
                dialog.setListener(new VideoDialog.OnDialogButtonListener() {
                    @Override
                    public void onButtonClick(DialogInterface dialog, View view) {
                        pickVideo();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            // With no picture shown yet, a confirmed dialog starts a multi-pick of up to four
            // images. Once a picture is shown, a single pick is made instead. Both use code 310,
            // which places each upload in the first tile not yet visible.
            case R.id.image_picture_1:
                if (!editable) {
                    return;
                }
                if (imagePicture1.getVisibility() != View.VISIBLE) {
                    CommonDialog commonDialog = new CommonDialog(thisActivity());
                    commonDialog.setListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, View view) {
                            dialog.dismiss();
                            pickImage(PictureMimeType.ofImage(), 4, 310);
                        }
                    });
                    commonDialog.show();
                } else {
                    pickImage(PictureMimeType.ofImage(), 1, 310);
                }
                break;
            // Tiles 2 to 4 need no editable check here because pickImage makes it.
            case R.id.image_picture_2:
                pickImage(PictureMimeType.ofImage(), 1, 311);
                break;
            case R.id.image_picture_3:
                pickImage(PictureMimeType.ofImage(), 1, 312);
                break;
            case R.id.image_picture_4:
                pickImage(PictureMimeType.ofImage(), 1, 313);
                break;
            // With an order already created, validation is skipped and payment starts.
            case R.id.btn_positive:
                if (orderId > 0) {
                    showLoading("正在提交...");
                    mPresenter.getPayType();
                    return;
                }
                // Only the first failing rule is reported, checked in form order: owner or
                // company, user, vehicle documents, video and first picture, receiver address,
                // residence permit, start date. Phones must be 11 digits starting with 1, e.g.
                // 13812345678 passes while 1381234567 fails.
                String message = null;
                int type = info.type;
                if (type == 1) {
                    if (StringUtils.isBlank(info.owner)) {
                        message = "请填写公司名称";
                    }
                } else {
                    if (StringUtils.isBlank(info.owner)) {
                        message = "请填写车辆所有人姓名";
                    } else if (StringUtils.isBlank(info.ownerPhone)) {
                        message = "请填写车辆所有人电话";
                    } else if (!Pattern.matches("^1\\d{10}$", info.ownerPhone)) {
                        message = "请正确填写车辆所有人电话";
                    } else if (StringUtils.isBlank(info.getOwnerFront())) {
                        message = "请上传车辆所有人身份证正面照片";
                    } else if (StringUtils.isBlank(info.getOwnerBack())) {
                        message = "请上传车辆所有人身份证反面照片";
                    }
                }
                if (message == null) {
                    if (StringUtils.isBlank(info.user)) {
                        message = "请填写车辆实际使用人姓名";
                    } else if (StringUtils.isBlank(info.userPhone)) {
                        message = "请填写车辆实际使用人电话";
                    } else if (!Pattern.matches("^1\\d{10}$", info.userPhone)) {
                        message = "请正确填写车辆实际使用人电话";
                    } else if (StringUtils.isBlank(info.getUserFront())) {
                        message = "请上传车辆实际使用人身份证正面照片";
                    } else if (StringUtils.isBlank(info.getUserBack())) {
                        message = "请上传车辆实际使用人身份证反面照片";
                    } else if (info.isNew()) {
                        if (StringUtils.isBlank(info.invoice)) {
                            message = "请上传购车发票";
                        } else if (StringUtils.isBlank(info.certificate)) {
                            message = "请上传合格证或进口证明书";
                        }
                    } else if (StringUtils.isBlank(info.getLicense())) {
                        message = "请上传行驶证";
                    }
                    if(message == null && needVideo && StringUtils.isBlank(info.media)){
                        message = "请上传验车视频";
                    }
                    if(message == null && needPhoto && StringUtils.isBlank(info.getPictures()[0])){
                        message = "请上传车辆图片";
                    }
                    if (message == null) {
                        if (cbxMail.isChecked()) {
                            if (StringUtils.isBlank(info.addressee)) {
                                message = "请填写收件人姓名";
                            } else if (StringUtils.isBlank(info.receivePhone)) {
                                message = "请填写收件人电话";
                            } else if (!Pattern.matches("^1\\d{10}$", info.receivePhone)) {
                                message = "请正确填写收件人电话";
                            } else if (StringUtils.isBlank(info.address)) {
                                message = "请填写详细地址";
                            }
                        }
                        if (message == null) {
                            if (cbxNonLocal.isChecked()) {
                                if (StringUtils.isBlank(info.residencePermitFont)) {
                                    message = "请上传居住证正面";
                                } else if (StringUtils.isBlank(info.residencePermitBack)) {
                                    message = "请上传居住证反面";
                                }
                            }
                            if (message == null) {
                                if (StringUtils.isBlank(info.startTime)) {
                                    message = "请选择交强险起保日期";
                                } else {
                                    // All checks passed: the order is added, and onOrderAdded
                                    // continues to payment while the loading dialog stays.
                                    showLoading("正在提交...");
                                    mPresenter.orderAdd(info);
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached only with a message set, since the success path returns above.
                showToast(message);
                break;
        }
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    /**
     * The tvStartTime watcher from bindListeners copies the formatted text into info.startTime.
     */
    private void onDatePicked(Date date, View v) {
        tvStartTime.setText(DateUtils.formatDate(date, DateTimeType.YEAR_MONTH_DAY.getPattern()));
    }

    /**
     * Positive button of the storage dialog in pickImage; carries the original pick arguments
     * through to openGallery.
     */
    private void onPhotoPermissionConfirmed(int chooseMode, int maxSelect, int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        openGallery(chooseMode, maxSelect, requestCode);
    }

    private void onVideoPermissionConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        openGallery(PictureMimeType.ofVideo(), 1, 300);
    }

    /**
     * Entry point for every image pick; ignored in read-only mode. When storage read permission is
     * missing, a dialog is shown whose confirm button opens the gallery with the same arguments.
     */
    private void pickImage(int chooseMode, int maxSelect, int requestCode) {
        if (!editable) {
            return;
        }
        if (!RuntimePermissions.checkPermissions(thisActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showDialog(new AlertDialog.Builder(thisActivity(), 2131886397)
                    .setTitle("权限申请")
                    .setMessage("「选择上传图片」访问相册和存储空间，需要您授予应用【文件读取】权限")
                    .setPositiveButton(2131822582, (dialog, which) -> onPhotoPermissionConfirmed(chooseMode, maxSelect, requestCode, dialog, which))
                    .create());
        } else {
            openGallery(chooseMode, maxSelect, requestCode);
        }
    }

    /**
     * Opens the picture selector for between one and maxSelect items, compressed, with camera
     * allowed and videos of 5 to 60 seconds; the selection comes back in onActivityResult under
     * requestCode.
     */
    private void openGallery(int chooseMode, int maxSelect, int requestCode) {
        PictureSelector.create(thisActivity())
                .openGallery(chooseMode)
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelect)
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
                .videoQuality(1)//视频质量
                .previewEggs(true)
                .forResult(requestCode);
    }

    /**
     * Same flow as pickImage, for one video under code 300.
     */
    private void pickVideo() {
        if (!editable) {
            return;
        }
        if (!RuntimePermissions.checkPermissions(thisActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showDialog(new AlertDialog.Builder(thisActivity(), 2131886397)
                    .setTitle("权限申请")
                    .setMessage("「选择上传视频」访问相册和存储空间，需要您授予应用【文件读取】权限")
                    .setPositiveButton(2131822582, (dialog, which) -> onVideoPermissionConfirmed(dialog, which))
                    .create());
        } else {
            openGallery(PictureMimeType.ofVideo(), 1, 300);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // Returned from WaitingActivity
            if (requestCode == 11111) {
                setResult(RESULT_OK);
                thisActivity().finish();
                return;
            }


            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (!ListUtils.isEmpty(selectList)) {
                // Clearing first drops any paths left over from an earlier pick.
                pendingPaths.clear();
                for (LocalMedia image : selectList) {
                    String path = image.isCompressed() ? image.getCompressPath() : image.getPath();
                    pendingPaths.offer(path);
                }
                String path = pendingPaths.poll();
                if (path != null) {
                    showLoading(getString(2131821169));
                    // The last argument is true only for the video code 300.
                    mPresenter.uploadMedia(requestCode, path, requestCode == 300 ? true : false);
                }
            }
        }
    }

    /**
     * Stores url at index of the pictures array and draws it into the matching tile, imagePicture1
     * to imagePicture4 for 0 to 3; index must stay in that range.
     */
    private void setPictureAt(String url, int index) {
        String[] picList = info.getPictures();
        picList[index] = url;
        info.setPictures(picList);
        Glide.with(thisActivity())
                .load("https://app.example" + url)
                .placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher)
                .into(new ImageView[] {imagePicture1, imagePicture2, imagePicture3, imagePicture4}[index]);
    }

    @Override
    public void onMediaUploaded(int requestCode, Throwable error, String url) {
        if (error != null || StringUtils.isBlank(url)) {
            hideLoading();
            return;
        }
        // The request code tells which field the uploaded file belongs to
        switch (requestCode) {
            case 100:
                info.setOwnerFront(url);
                Glide.with(thisActivity())
                        .load("https://app.example" + url)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(imageAttach1_1);
                if (cbxSame.isChecked()) {
                    info.setUserFront(url);
                }
                break;
            case 101:
                info.setOwnerBack(url);
                Glide.with(thisActivity())
                        .load("https://app.example" + url)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(imageAttach1_2);
                if (cbxSame.isChecked()) {
                    info.setUserBack(url);
                }
                break;
            case 102:
                info.business = url;
                Glide.with(thisActivity())
                        .load("https://app.example" + url)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(imageAttach1_1);
                break;
            case 200:
                info.invoice = url;
                Glide.with(thisActivity())
                        .load("https://app.example" + url)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(imageAttach2_1);
                break;
            case 201:
                info.certificate = url;
                Glide.with(thisActivity())
                        .load("https://app.example" + url)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(imageAttach2_2);
                break;
            case 202:
                info.setLicense(url);
                Glide.with(thisActivity())
                        .load("https://app.example" + url)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(imageAttach2_1);
                break;
            case 203:
                info.setLicenseSide(url);
                Glide.with(thisActivity())
                        .load("https://app.example" + url)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(imageAttach2_2);
                break;
            case 110:
                info.setUserFront(url);
                Glide.with(thisActivity())
                        .load("https://app.example" + url)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(imageUserFront);
                break;
            case 111:
                info.setUserBack(url);
                Glide.with(thisActivity())
                        .load("https://app.example" + url)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(imageUserBack);
                break;
            case 112:
                info.userDriverLicenseFont = url;
                Glide.with(thisActivity())
                        .load("https://app.example" + url)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(imageDriverLicense2_1);
                break;
            case 113:
                info.userDriverLicenseBack = url;
                Glide.with(thisActivity())
                        .load("https://app.example" + url)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(imageDriverLicense2_2);
                break;
            case 300:
                info.media = url;
                Glide.with(thisActivity())
                        .load("https://app.example" + url)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(imageMedia);
                break;
            // Each upload goes to the first tile not yet visible. Example: with tiles 1 and 2
            // shown, it shows tile 3 and writes index 2; with tiles 1 to 3 shown, it writes index
            // 3.
            case 310:
                if (imagePicture1.getVisibility() != View.VISIBLE) {
                    imagePicture1.setVisibility(View.VISIBLE);
                    setPictureAt(url, 0);
                } else if (imagePicture2.getVisibility() != View.VISIBLE) {
                    imagePicture2.setVisibility(View.VISIBLE);
                    setPictureAt(url, 1);
                } else if (imagePicture3.getVisibility() != View.VISIBLE) {
                    imagePicture3.setVisibility(View.VISIBLE);
                    setPictureAt(url, 2);
                } else {
                    setPictureAt(url, 3);
                }
                // Upload the next selected picture, if any
                String path = pendingPaths.poll();
                if (path != null) {
                    // Returning skips hideLoading, so the dialog stays up until the last queued
                    // picture is done.
                    mPresenter.uploadMedia(requestCode, path, false);
                    return;
                }
                break;
            // Replacement picks for slots 2 to 4 write their own indexes, 1 to 3.
            case 311:
                setPictureAt(url, 1);
                break;
            case 312:
                setPictureAt(url, 2);
                break;
            case 313:
                setPictureAt(url, 3);
                break;
            case 400:
                info.residencePermitFont = url;
                Glide.with(thisActivity())
                        .load("https://app.example" + url)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(imageResidencePermitFont);
                break;
            case 401:
                info.residencePermitBack = url;
                Glide.with(thisActivity())
                        .load("https://app.example" + url)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(imageResidencePermitBack);
                break;
        }
        // Reached for every handled upload except a 310 that still had a queued path.
        hideLoading();
    }

    @Override
    public void onAmounts(Throwable error, InsuranceAmount insuranceAmount) {
        hideLoading();
        if (error != null) {
            return;
        }
        amountAdapter.setAmount(insuranceAmount);

        if (insuranceAmount == null || ListUtils.isEmpty(insuranceAmount.items)) {
            return;
        }
        for (InsuranceAmount.Amount amount : insuranceAmount.items) {
            if ("车船税".equals(amount.name)) {
                tv_tips.setText(String.format("（每年%s元，新车计算至本年度12月31号）", amount.price));
                break;
            }
        }
    }

    @Override
    public OrderPresenter createPresenter() {
        mHandler.register(thisActivity());
        return new OrderPresenterImpl();
    }

    @Override
    public void onOrderAdded(Throwable error, Integer orderNo) {
        if (error != null || orderNo == null) {
            hideLoading();
        } else {
            editable = false;
            orderId = orderNo;
            mPresenter.getPayType();
        }
    }

    @Override
    public void onPayType(Throwable error, int type) {
        if (type == 1) {
            hideLoading();
            new SelectDialog<PayType>(thisActivity())
                    .setOnSelectListener(this::onPayTypeSelected)
                    .show("支付方式", Arrays.asList(PayType.values()));
        } else {
            mPresenter.orderPay(orderId);
        }
    }

    /**
     * Launches payment in a mini program, passing the order id and the current user's token as
     * query data. paying is set first so that onResume checks the order status when the user comes
     * back.
     */
    private void onPayTypeSelected(DialogInterface dialog, int index) {
        dialog.dismiss();
        // index is a position in PayType.values(), the same list shown in the dialog.
        PayType payType = PayType.values()[index];
        String data = "orderId=" + orderId + "&Authorization=" + AccountManager.getInstance().getCurrentUser().token;
        paying = true;
        if (payType == PayType.ALI_PAY) {
            try {
                // Only this path encodes data, since it becomes one query value of the platform
                // URI; on an encoding error the raw data is used.
                data = URLEncoder.encode(data, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Uri uri = Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pages/zhiFu/zhiFu&query=" + data);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            int launchResult = IntentUtils.startActivitySafely(thisActivity(), intent);
            // A nonzero launch result falls back to the SDK flow through orderPay, with paying
            // cleared so onResume does not also query.
            if (launchResult != 0) {
                paying = false;
                showLoading("正在提交...");
                mPresenter.orderPay(orderId);
            }
        } else {
            // The WeChat path passes data unencoded inside the page path.
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_USERNAME";
            req.path = "pages/zhiFu/zhiFu?" + data;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            SnailApplication.getInstance().getWxApi().sendReq(req);
        }
    }

    @Override
    public void onOrderPaid(Throwable error, String payInfo) {
        if (error != null || StringUtils.isBlank(payInfo)) {
            hideLoading();
        } else {
            ThreadPoolManager.getInstance().execute(new PayRunnable(thisActivity(), mHandler, 4097, payInfo));
        }
    }

    @Override
    public void callback(Message msg) {
        if (msg.what == 4097) {
            AlipayResult result = (AlipayResult) msg.obj;
            String resultStatus = result.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                showToast("支付成功");
                mPresenter.getOutTime(orderId);
            } else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                hideLoading();
                showToast("无法获取支付结果，请稍后查看...");
                setResult(RESULT_OK);
                thisActivity().finish();
            } else if (TextUtils.equals(resultStatus, "6001")) {
                hideLoading();
                showToast("支付取消");
                if (orderId > 0) {

                } else {
                    setResult(RESULT_OK);
                    thisActivity().finish();
                }
            } else {
                hideLoading();
                showToast("支付失败");
                if (orderId > 0) {

                } else {
                    setResult(RESULT_OK);
                    thisActivity().finish();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orderId > 0 && paying) {
            paying = false;
            showLoading(getString(2131821169));
            mPresenter.getOrderStatus(orderId);
        }
    }

    @Override
    public void onOrderStatus(Throwable error, Integer status) {
        if (error == null && status != null && status == 4) {
            showToast("支付成功");
            mPresenter.getOutTime(orderId);
        } else {
            hideLoading();
        }
    }

    @Override
    public void onOutTime(Throwable error, String outTime) {
        hideLoading();
        if (error == null && !StringUtils.isBlank(outTime)) {
            Intent intent = new Intent(thisActivity(), WaitingActivity.class);
            intent.putExtra("outTime", outTime);
            IntentUtils.startActivityForResultSafely(thisActivity(), intent, 11111);
        } else {
            setResult(RESULT_OK);
            thisActivity().finish();
        }
    }
}
