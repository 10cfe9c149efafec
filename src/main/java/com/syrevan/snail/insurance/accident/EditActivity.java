/*
 * Collects the data for an accident insurance purchase, creates the order through the presenter
 * and then runs payment. With no "info" extra it builds a new InsuranceInfo from the company in
 * the intent, with one blank person for each required minimum. With an InsuranceOrder under "info"
 * the screen is read-only and only pays that order. Date picks, copy changes and person list edits
 * all end in refreshPrice, which rebuilds the price summary. Submit either validates and calls
 * orderAdd, whose result sets orderId, or goes straight to loadPayType for an existing order;
 * payment then runs through an external app, rechecked in onResume, or through orderPay and
 * callback.
 */
package com.syrevan.snail.insurance.accident;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.syrevan.snail.R;
import com.syrevan.snail.application.SnailApplication;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.base.ICallback;
import com.syrevan.snail.base.SelectDialog;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.bean.PayType;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.data.InsuranceCompany2;
import com.syrevan.snail.model.response.data.InsuranceOrder;
import com.syrevan.snail.pay.alipay.AlipayResult;
import com.syrevan.snail.pay.alipay.PayRunnable;
import com.syrevan.snail.util.AccountManager;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.IdCardValidator;
import com.syrevan.snail.util.IntentUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.PickerDialogUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.util.ThreadPoolManager;
import com.syrevan.snail.widget.datepicker.DatePickerDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ICallback<Message> so that mHandler, registered in createPresenter, delivers the
 * payment result message to callback.
 */
public class EditActivity extends BaseActivity<AccidentOrderPresenter> implements AccidentOrderView, ICallback<Message> {

    /**
     * 投保开始日期
     */
    @BindView(R.id.tv_time_start)
    TextView tv_time_start;

    /**
     * 结束日期
     */
    @BindView(R.id.tv_time_end)
    TextView tv_time_end;

    /**
     * 每人最多购买份数
     */
    @BindView(R.id.tv_number)
    TextView tv_number;
    /**
     * The code here only writes this field; pricing and ordering read
     * insuranceInfo.numberOfCopies, which is kept in step with it.
     */
    @BindView(R.id.edt_number)
    EditText edt_number;

    /**
     * 投保人员列表
     */
    @BindView(R.id.list_view)
    RecyclerView list_view;

    /**
     * 价格明细
     */
    @BindView(R.id.list_amount)
    RecyclerView list_amount;

    /**
     * 是否可编辑
     */
    private boolean editable = true;

    /**
     * 待支付订单Id
     */
    private int orderId;

    /**
     * 保险信息
     */
    private InsuranceInfo insuranceInfo;

    /**
     * Set just before the user is sent to an external payment app; onResume clears it and asks for
     * the order status once, so returning to this screen triggers a single status check.
     */
    private boolean awaitingPayment = false;

    /**
     * 投保人员列表适配器
     */
    private InsurancePeopleAdapter peopleAdapter;

    /**
     * Receives days, copies, people count, matched band price and fees from refreshPrice and
     * renders the totals.
     */
    private AccidentPriceAdapter amountAdapter;

    @Override
    protected EditActivity thisActivity() {
        return this;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_insurance_accident_edit;
    }

    @Override
    public AccidentOrderPresenter createPresenter() {
        // Registers this activity with mHandler so that the 4097 message PayRunnable is given
        // reaches callback.
        mHandler.register(thisActivity());
        return new AccidentOrderPresenterImpl();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Attaches this activity as the view, so the presenter's on...Result methods are called
        // here.
        mPresenter.create(thisActivity());
        tvTitle.setText("资料录入");
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        amountAdapter = new AccidentPriceAdapter();
        list_amount.setAdapter(amountAdapter);

        Intent intent = getIntent();
        // A new order needs the "company" extra, since its fields are read without a null check.
        if (!intent.hasExtra("info")) {
            editable = true;
            orderId = 0;
            InsuranceCompany2 company = intent.getParcelableExtra("company");
            insuranceInfo = new InsuranceInfo();
            insuranceInfo.companyId = company.id;
            insuranceInfo.company = company.name;
            insuranceInfo.closeTime = company.closeTime;
            insuranceInfo.prices = company.prices;
            insuranceInfo.fees = company.fees;
            // At least one person row is always created, even if the company reports a peopleMin
            // of 0 or below.
            insuranceInfo.peopleMin = Math.max(1, company.peopleMin);
            insuranceInfo.numberMax = company.numberMax;
            insuranceInfo.ageMax = company.ageMax;

            tv_number.setVisibility(View.VISIBLE);
            tv_number.setText(String.format("（每人最多购买%s份）", insuranceInfo.numberMax));
            // Copies start at 1, the lower bound that the decrease button also keeps.
            insuranceInfo.numberOfCopies = 1;
            edt_number.setText(String.valueOf(1));
            insuranceInfo.peoples = new ArrayList<>(insuranceInfo.peopleMin);
            for (int i = 0; i < insuranceInfo.peopleMin; i++) {
                insuranceInfo.peoples.add(new InsuranceInfo.People());
            }
            // Editable adapter bound by ageMax; only in this mode do item clicks reach
            // onPeopleItemClick.
            peopleAdapter = new InsurancePeopleAdapter(insuranceInfo.peoples, true, insuranceInfo.ageMax);
            peopleAdapter.setOnItemClickListener(this::onPeopleItemClick);
            list_view.setAdapter(peopleAdapter);
        } else {
            insuranceInfo = intent.getParcelableExtra("info");
            // Only an InsuranceOrder carries an orderId, so any other payload closes the screen.
            if (!(insuranceInfo instanceof InsuranceOrder)) {
                showToast("保险信息内容错误");
                thisActivity().finish();
                return;
            }
            // With a positive orderId, submit skips the people checks and goes straight to
            // payment.
            editable = false;
            orderId = ((InsuranceOrder) insuranceInfo).orderId;
            tv_time_start.setText(DateUtils.formatDateString(insuranceInfo.startTime, DateTimeType.YEAR_MONTH_DAY.getPattern()));
            tv_time_end.setText(DateUtils.formatDateString(insuranceInfo.endTime, DateTimeType.YEAR_MONTH_DAY.getPattern()));
            tv_number.setVisibility(View.INVISIBLE);
            edt_number.setText(String.valueOf(insuranceInfo.numberOfCopies));
            // Read-only adapter with no age limit and no click listener.
            peopleAdapter = new InsurancePeopleAdapter(insuranceInfo.peoples, false, Integer.MAX_VALUE);
            list_view.setAdapter(peopleAdapter);
        }
        // Runs in both modes so the summary shows at once; with no dates yet days is 0 and the
        // price stays "0".
        refreshPrice();
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    /**
     * 投保人员列表项单击监听
     *
     * @param adapter  适配器对象
     * @param holder   ViewHolder对象
     * @param chidView 单击对象
     */
    private void onPeopleItemClick(BaseAdapter adapter, BaseViewHolder holder, View chidView) {
        // Any failure from a stale or invalid position is caught in each case below, except the
        // phone fill case.
        int pos = holder.getAdapterPosition();
        switch (chidView.getId()) {
            case R.id.btn_accident_submit:
                try {
                    // Appends a blank person and refreshes the price, because the people count is
                    // part of the summary.
                    peopleAdapter.getData().add(new InsuranceInfo.People());
                    peopleAdapter.notifyItemInserted(pos);
                    refreshPrice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ib_accident_people_remove:
                try {
                    // Removes the clicked row; the price is refreshed because the headcount
                    // changes.
                    peopleAdapter.getData().remove(pos);
                    peopleAdapter.notifyItemRemoved(pos);
                    refreshPrice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_accident_people_validate_after:
                // 投保生效开始日期
                try {
                    Calendar min = Calendar.getInstance();
                    // The picker runs from 1 January 1971 (month 0 is January in Calendar) to now,
                    // preselecting the person's current expireStart; any exception while parsing
                    // or opening is caught, and then no dialog shows.
                    min.set(1971, 0, 1);
                    Calendar max = Calendar.getInstance();
                    Calendar selCal = Calendar.getInstance();
                    selCal.setTime(DateUtils.parseDateWithFormat(peopleAdapter.getData().get(pos).expireStart, DateTimeType.YEAR_MONTH_DAY.getPattern()));
                    PickerDialogUtils.showDatePicker(thisActivity(), null, DateTimeType.YEAR_MONTH_DAY.getType(), min, max, selCal, (date, v) -> onPeopleDatePicked(pos, date, v));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_accident_people_add:
                // 填入当前用户的手机号
                peopleAdapter.getItem(pos).phone = AccountManager.getInstance().getCurrentUser().phone;
                peopleAdapter.notifyItemChanged(pos);
                break;
            default:
                break;
        }
    }

    /**
     * 投保人员生效开始日期选择
     *
     * @param pos  投保人索引
     * @param date 开始生效日期
     * @param view 显示日期视图
     */
    private void onPeopleDatePicked(int pos, Date date, View view) {
        // Stored as a year-month-day string; submit rejects a person whose expireStart is blank.
        peopleAdapter.getData().get(pos).expireStart = DateUtils.formatDate(date, DateTimeType.YEAR_MONTH_DAY.getPattern());
        peopleAdapter.notifyItemChanged(pos);
    }

    @OnClick({R.id.tv_time_start, R.id.tv_time_end, R.id.iv_decrease, R.id.iv_add, R.id.tv_submit})
    protected void onClick(View view) {
        int id = view.getId();
        // Both date fields open the same range picker, and it is ignored once the order is locked.
        if (id == R.id.tv_time_start || id == R.id.tv_time_end) {
            if (!editable) {
                return;
            }
            Calendar calendar = Calendar.getInstance();
            // Builds today's cutoff from the date of today and the time of day in closeTime.
            calendar.setTime(DateUtils.parseDate(insuranceInfo.closeTime));
            Calendar now = Calendar.getInstance();
            calendar.set(Calendar.YEAR, now.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, now.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
            // 明日
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            // Past the cutoff the earliest start moves one more day. Example: closeTime 17:00, at
            // 16:00 the minimum is tomorrow, at 18:30 it is the day after.
            if (DateUtils.isAfter(DateUtils.now(), calendar.getTime())) {
                // 当前时间已经过了投保时间截止时间 ===> 后天开始
                tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            }

            Date min = DateUtils.getStartOfDayDate(tomorrow.getTime());
            // Without saved dates the picker preselects the single day min through the end of that
            // day.
            Date selectedStart = min;
            if (!StringUtils.isBlank(insuranceInfo.startTime)) {
                selectedStart = DateUtils.parseDateWithFormat(insuranceInfo.startTime, DateTimeType.YEAR_MONTH_DAY.getPattern());
            }
            Date selectedEnd = DateUtils.getEndOfDayDate(min);
            if (!StringUtils.isBlank(insuranceInfo.endTime)) {
                selectedEnd = DateUtils.parseDateWithFormat(insuranceInfo.endTime, DateTimeType.YEAR_MONTH_DAY.getPattern());
            }

            // 选择日期
            new DatePickerDialog(thisActivity())
                    .setSelectedRange(selectedStart, selectedEnd)
                    .setMinDate(min)
                    .setDateSetListener((dialog, start, end) -> onDateRangePicked(dialog, start, end))
                    .showBottom();
            return;
        } else if (id == R.id.iv_decrease || id == R.id.iv_add) {
            if (!editable) {
                return;
            }
            // Keeps copies within 1 to numberMax; with numberMax 3 and copies 3, add does nothing.
            int copies = insuranceInfo.numberOfCopies;
            if (id == R.id.iv_add) {
                if (copies >= insuranceInfo.numberMax) {
                    return;
                }
                copies++;
            } else {
                if (copies <= 1) {
                    return;
                }
                copies--;
            }
            insuranceInfo.numberOfCopies = copies;
            edt_number.setText(String.valueOf(copies));
            refreshPrice();
        } else if (id == R.id.tv_submit) {
            String msg;
            // Each failed check sets msg for the toast at the end or shows its own toast, and then
            // submit stops.
            if (StringUtils.isBlank(insuranceInfo.startTime) || StringUtils.isBlank(insuranceInfo.endTime)) {
                msg = "请选择投保时间";
            } else {
                Date start = DateUtils.parseDateWithFormat(insuranceInfo.startTime, DateTimeType.YEAR_MONTH_DAY.getPattern());
                Date tomorrow = DateUtils.getStartOfDayDate(DateUtils.getTomorrow());
                // A start earlier than tomorrow is rejected in both modes, with wording that
                // differs for an existing order.
                if (DateUtils.isBefore(start, tomorrow)) {
                    showToast(insuranceInfo instanceof InsuranceOrder ? "已经超过投保截止时间，请重新下单" : "投保开始时间已经截止，请重新选择");
                    return;
                }
                // 投保开始日期为明日
                if (DateUtils.isSameDayDates(start, DateUtils.getTomorrow())) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(DateUtils.parseDate(insuranceInfo.closeTime));
                    Calendar now = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, now.get(Calendar.YEAR));
                    calendar.set(Calendar.MONTH, now.get(Calendar.MONTH));
                    calendar.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
                    if (DateUtils.isAfter(DateUtils.now(), calendar.getTime())) {
                        showToast(insuranceInfo instanceof InsuranceOrder ? "已经超过投保截止时间，请重新下单" : "投保开始时间已经截止，请重新选择");
                        return;
                    }
                }
                // The order already exists, so only payment is started; loading stays until the
                // pay type result.
                if (orderId > 0) {
                    showLoading("正在提交...");
                    mPresenter.loadPayType();
                    return;
                } else {
                    if (ListUtils.isBlank(insuranceInfo.peoples)) {
                        msg = "请新增投保人员";
                    } else if (insuranceInfo.peoples.size() < insuranceInfo.peopleMin) {
                        msg = String.format("投保人数至少为%s人", insuranceInfo.peopleMin);
                    } else {
                        // 检查身份证号是否重复
                        Map<String, List<String>> map = new HashMap<>(insuranceInfo.peoples.size());
                        for (InsuranceInfo.People people : insuranceInfo.peoples) {
                            // The first incomplete person, or one whose ID fails validation, stops
                            // submit.
                            if (StringUtils.isBlank(people.name) || StringUtils.isBlank(people.idCard) || !IdCardValidator.isValidIdCard(people.idCard) || StringUtils.isBlank(people.expireStart) || StringUtils.isBlank(people.phone)) {
                                msg = "请完善人员信息";
                                showToast(msg);
                                return;
                            }

                            // 检查年龄是否符合要求
                            Date date = DateUtils.parseDateWithFormat(InsurancePeopleAdapter.getBirthday(people.idCard), DateTimeType.YEAR_MONTH_DAY.getPattern());
                            Calendar calendar = DateUtils.getCalendar();
                            calendar.add(Calendar.YEAR, -insuranceInfo.ageMax);
                            if (DateUtils.isBefore(date, calendar.getTime())) {
                                msg = String.format("投保人：%s，最大年龄%s岁", people.name, insuranceInfo.ageMax);
                                showToast(msg);
                                return;
                            }
                            calendar = DateUtils.getCalendar();
                            calendar.add(Calendar.YEAR, -18);
                            if (DateUtils.isAfter(date, calendar.getTime())) {
                                msg = String.format("投保人：%s，年龄不足", people.name);
                                showToast(msg);
                                return;
                            }
                            if (map.containsKey(people.idCard)) {
                                List<String> list = map.get(people.idCard) != null ? map.get(people.idCard) : new ArrayList<>(1);
                                list.add(people.name);
                                map.put(people.idCard, list);
                            } else {
                                List<String> list = new ArrayList<>(1);
                                list.add(people.name);
                                map.put(people.idCard, list);
                            }
                        }
                        // Reports the first group that has two or more names, naming only its
                        // first two people.
                        for (List<String> names : map.values()) {
                            if (names != null && names.size() >= 2) {
                                msg = String.format("投保人“%s”和“%s”身份证号相同，请仔细核对", names.get(0), names.get(1));
                                showToast(msg);
                                return;
                            }
                        }
                        showLoading("正在提交...");
                        // Loading stays up until onOrderAddResult.
                        mPresenter.orderAdd(insuranceInfo);
                        return;
                    }
                }
            }
            // Shows the message from the branch that failed.
            showToast(msg);
        }
    }

    /**
     * 日期区间选择
     *
     * @param dialog 日期对话框
     * @param start  开始日期
     * @param end    结束日期
     */
    private void onDateRangePicked(DialogInterface dialog, Calendar start, Calendar end) {
        dialog.dismiss();
        // Both ends are stored as start-of-day strings; refreshPrice counts the end day as part of
        // the term.
        insuranceInfo.startTime = DateUtils.getStartOfDay(start.getTime());
        insuranceInfo.endTime = DateUtils.getStartOfDay(end.getTime());
        tv_time_start.setText(DateUtils.formatDateString(insuranceInfo.startTime, DateTimeType.YEAR_MONTH_DAY.getPattern()));
        tv_time_end.setText(DateUtils.formatDateString(insuranceInfo.endTime, DateTimeType.YEAR_MONTH_DAY.getPattern()));
        refreshPrice();
    }

    /**
     * 刷新价格
     */
    private void refreshPrice() {
        long days = 0L;
        if (!StringUtils.isBlank(insuranceInfo.startTime) && !StringUtils.isBlank(insuranceInfo.endTime)) {
            Date start = DateUtils.parseDateWithFormat(insuranceInfo.startTime, DateTimeType.YEAR_MONTH_DAY.getPattern());
            Date end = DateUtils.parseDateWithFormat(insuranceInfo.endTime, DateTimeType.YEAR_MONTH_DAY.getPattern());
            // Adding 1 counts both end days: if daysBetween gives 2, days is 3.
            days = 1 + DateUtils.daysBetween(start, end);
        }

        String price = "0";
        if (days > 0L && !ListUtils.isBlank(insuranceInfo.prices)) {
            // The last band's end is taken as the longest allowed term. Example: with max 30 and
            // days 31, a toast shows, the end date is cleared and the price stays "0".
            int max = insuranceInfo.prices.get(insuranceInfo.prices.size() - 1).end;
            if (days > max) {
                showToast(String.format("最多购买%s天", max));
                insuranceInfo.endTime = null;
                tv_time_end.setText(null);
            } else {
                // The first band whose begin..end range contains days supplies the price; if none
                // matches, the price stays "0".
                for (InsuranceCompany2.Price p : insuranceInfo.prices) {
                    if (days >= p.begin && days <= p.end) {
                        price = p.price;
                        break;
                    }
                }
            }
        }
        // A null people list counts as 0 people.
        amountAdapter.updateSummary(thisActivity(), days, insuranceInfo.numberOfCopies, insuranceInfo.peoples != null ? insuranceInfo.peoples.size() : 0, price, insuranceInfo.fees);
    }

    @Override
    public void onPayTypeResult(Throwable throwable, int usable) {
        // When usable is 1 the user picks a method; otherwise orderPay runs at once, with loading
        // still shown.
        if (usable == 1) {
            hideLoading();
            new SelectDialog<PayType>(thisActivity())
                    .setOnSelectListener((dialog, which) -> onPayTypeSelected(dialog, which))
                    .show("支付方式", Arrays.asList(PayType.values()));
        } else {
            mPresenter.orderPay(orderId);
        }
    }

    private void onPayTypeSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes PayType.values(), the same order as the list the dialog shows.
        PayType payType = PayType.values()[which];
        // Query text passed to the payment page, carrying the order id and the user's token.
        String auth = "orderId=" + orderId + "&Authorization=" + AccountManager.getInstance().getCurrentUser().token;
        // Set before launching so that onResume checks the order status when the user comes back.
        awaitingPayment = true;
        if (payType == PayType.ALI_PAY) {
            try {
                // The whole query is URL-encoded to form one parameter value; if encoding throws,
                // the raw text is used.
                auth = URLEncoder.encode(auth, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Intent intentAlipay = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pages/zhiFu/zhiFu&query=" + auth));
            // A non-zero return counts as a failed launch, so the flag is cleared and orderPay is
            // used.
            if (IntentUtils.startActivitySafely(thisActivity(), intentAlipay) != 0) {
                awaitingPayment = false;
                // 跳转失败时改走订单支付接口
                showLoading("正在提交...");
                mPresenter.orderPay(orderId);
            }
        } else {
            // Every pay type other than ALI_PAY opens the mini program, with auth appended
            // unencoded to the path.
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "gh_YOUR_MINI_PROGRAM_ID";
            req.path = "pages/zhiFu/zhiFu?" + auth;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            SnailApplication.getInstance().getWxApi().sendReq(req);
        }
    }

    @Override
    public void onOrderPayResult(Throwable throwable, String authCode) {
        if (throwable == null && !StringUtils.isBlank(authCode)) {
            // PayRunnable runs on the thread pool and reports through mHandler with what 4097,
            // handled in callback.
            ThreadPoolManager.getInstance().execute(new PayRunnable(thisActivity(), mHandler, 4097, authCode));
        } else {
            hideLoading();
        }
    }

    @Override
    public void onOrderStatusResult(Throwable throwable, Integer status) {
        hideLoading();
        if (throwable == null) {
            // Only status 3 shows success, sets RESULT_OK and closes; any other status or an error
            // just hides loading.
            if (status != null && status == 3) {
                showToast("支付成功");
                setResult(RESULT_OK);
                thisActivity().finish();
            }
        }
    }

    @Override
    public void onOrderAddResult(Throwable throwable, Integer id) {
        if (throwable == null && id != null) {
            // Locks the form and stores the new id, so a later submit skips validation and goes
            // straight to payment.
            editable = false;
            orderId = id;
            // 发起支付
            mPresenter.loadPayType();
        } else {
            hideLoading();
        }
    }

    @Override
    public void callback(Message msg) {
        switch (msg.what) {
            // Result of the PayRunnable started in onOrderPayResult.
            case 4097: {
                AlipayResult result = (AlipayResult) msg.obj;
                String status = result.getResultStatus();
                String message = null;
                // The "9000" branch shows success and then falls through to finish with RESULT_OK.
                if (TextUtils.equals(status, "9000")) {
                    // 支付成功
                    message = "支付成功";
                    showToast(message);
                } else if (TextUtils.equals(status, "8000") || TextUtils.equals(status, "6004")) {
                    // 支付结果未知
                    hideLoading();
                    message = "无法获取支付结果，请稍后查看...";
                    showToast(message);
                } else {
                    // On cancel or any other status an existing order keeps the screen open
                    // through break; a new order still finishes with RESULT_OK.
                    boolean cancel = TextUtils.equals(status, "6001");
                    // 支付取消或失败
                    hideLoading();
                    if (cancel) {
                        showToast("支付取消");
                        if (insuranceInfo instanceof InsuranceOrder) {
                            break;
                        }
                    } else {
                        showToast("支付失败");
                        if (insuranceInfo instanceof InsuranceOrder) {
                            break;
                        }
                    }
                }
                setResult(RESULT_OK);
                thisActivity().finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on return from an external payment app only when payment was pending for a known
        // order.
        if (orderId > 0 && awaitingPayment) {
            awaitingPayment = false;
            showLoading(getString(R.string.http_refrsh));
            mPresenter.getOrderStatus(orderId);
        }
    }
}
