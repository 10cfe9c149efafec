/*
 * Binds insurance order rows for one of four list kinds, fixed per adapter by the order type given
 * at construction: 4, 3 and 2 each have their own binder, and any other value uses the company
 * binder. All binders fill the same row layout and reuse its owner, model, time and status text
 * fields for different data. From a status code, each binder chooses the status text and colour,
 * whether the pay button shows, how many attachment icons appear and whether the row responds to
 * clicks. Row views are recycled, so every binder sets the visibility of each optional view on
 * each call instead of relying on layout defaults.
 */
package com.syrevan.snail.insurance.order;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.data.InsuranceOrder;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.ListUtils;
import com.syrevan.snail.util.NumberFormatUtils;
import com.syrevan.snail.util.StringUtils;

import java.util.Date;

public class InsuranceOrderAdapter extends BaseAdapter<InsuranceOrder> {

    /**
     * Chooses the binder in onBindViewHolder. InsuranceOrderModelImpl.getOrders picks its request
     * by the same numbers, so the rows fetched and the rows drawn match only when both get the
     * same value.
     */
    private final int orderType;

    public InsuranceOrderAdapter(int orderType) {
        this.orderType = orderType;
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot returns the inflated row itself; the parent is used only
        // to resolve layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_insurance_order, parent, false);
    }

    /**
     * Binds order type 2 by status2. Codes 0 and 4 show the remaining issue time, 1 shows the pay
     * button, 2 shows attachment icons, 3 shows the rejection reason, and other codes show an
     * empty status. The accident company and amount fields are hidden here because only the
     * company and insured binders fill them.
     */
    private void bindPendingView(BaseViewHolder holder, InsuranceOrder data) {
        final TextView customerView = holder.findViewById(R.id.tvOwner);
        final TextView timeView = holder.findViewById(R.id.tvTime);
        final TextView modelView = holder.findViewById(R.id.tvModel);
        // Every binder looks up the same view ids, because all list kinds share
        // layout_list_item_insurance_order.
        final TextView statusView = holder.findViewById(R.id.tvStatus);
        final ImageView payView = holder.findViewById(R.id.ivPay);
        final View imageView01 = holder.findViewById(R.id.insuranceView00);
        final View imageView02 = holder.findViewById(R.id.insuranceView01);
        final View imageView03 = holder.findViewById(R.id.insuranceView02);
        final View imageView04 = holder.findViewById(R.id.insuranceView03);
        final TextView accidentStatusView = holder.findViewById(R.id.tvAccidentStatus);
        final TextView accidentCompanyView = holder.findViewById(R.id.tvAccidentCompany);
        accidentStatusView.setVisibility(View.GONE);
        accidentCompanyView.setVisibility(View.GONE);
        customerView.setText(data.owner);
        timeView.setText(DateUtils.formatDateString(data.createTime, DateTimeType.YEAR_MONTH_DAY_HOUR_MIN.getPattern()));
        modelView.setText(data.model);
        String status = "";
        // Codes 0 and 4 share one branch through fall-through, so both render as waiting with a
        // countdown.
        switch (data.status2) {
            case 0:
            case 4:
                statusView.setTextColor(Color.parseColor("#248DDD"));
                Date date = DateUtils.now();
                // outTime is parsed with the ALL pattern and compared with the current time in
                // milliseconds, so a later outTime gives a positive remainder.
                long outDate = DateUtils.parseDateWithFormat(data.outTime, DateTimeType.ALL.getPattern()).getTime();
                // This value is in minutes; for example 125 minutes left shows as 2 hours 5
                // minutes.
                long minutes = (outDate - date.getTime()) / 1000 / 60;
                // Integer division truncates toward zero, so an overdue order gives negative
                // parts. For example, 125 minutes past due gives hours -2 and minutes -5; both
                // tests fail and only the plain waiting text shows. With 45 minutes left, only
                // minutes are shown. With under one minute left, the plain text shows.
                long hours = minutes / 60;
                minutes = minutes % 60;
                if (hours > 0) {
                    // %1$s and %2$s index the arguments explicitly, placing hours first and
                    // minutes second.
                    status = String.format("等待承保（剩余出单时间：%1$s小时%2$s分）", hours, minutes);
                } else if (minutes > 0) {
                    status = String.format("等待承保（剩余出单时间：%s分钟）", minutes);
                } else {
                    status = "等待承保";
                }
                statusView.setText(status);
                // Every status except issued hides all four icons, so icons from an issued row do
                // not stay visible after the view is recycled.
                imageView01.setVisibility(View.GONE);
                imageView02.setVisibility(View.GONE);
                imageView03.setVisibility(View.GONE);
                imageView04.setVisibility(View.GONE);
                payView.setVisibility(View.GONE);
                // The holder serves as the click listener for the row; in this binder every status
                // leaves the row clickable.
                holder.itemView.setOnClickListener(holder);
                break;
            case 1:
                statusView.setTextColor(Color.parseColor("#F0B90A"));
                statusView.setText("未支付");
                imageView01.setVisibility(View.GONE);
                imageView02.setVisibility(View.GONE);
                imageView03.setVisibility(View.GONE);
                imageView04.setVisibility(View.GONE);
                // Only the unpaid status shows the pay button, and the button uses the same holder
                // listener as the row.
                payView.setVisibility(View.VISIBLE);
                payView.setOnClickListener(holder);
                holder.itemView.setOnClickListener(holder);
                break;
            case 2:
                statusView.setTextColor(Color.parseColor("#0FCD50"));
                statusView.setText("已出单");
                // Counts comma-separated attachment entries. A blank string gives 0, text with no
                // comma gives 1, and "a,b,c" gives 3. String.split drops trailing empty pieces, so
                // "a,b," gives 2.
                int length = 0;
                if (!StringUtils.isBlank(data.attaches)) {
                    if (data.attaches.contains(",")) {
                        length = data.attaches.split(",").length;
                    } else {
                        length = 1;
                    }
                }
                payView.setVisibility(View.GONE);
                // Shows one icon per attachment, up to four. With 3 attachments, the first three
                // icons show and the fourth is hidden; with five or more, four still show.
                imageView04.setVisibility(length > 3 ? View.VISIBLE : View.GONE);
                imageView03.setVisibility(length > 2 ? View.VISIBLE : View.GONE);
                imageView02.setVisibility(length > 1 ? View.VISIBLE : View.GONE);
                imageView01.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(holder);
                break;
            case 3:
                statusView.setTextColor(Color.parseColor("#F65759"));
                // String.format prints a null reason as the text null.
                status = String.format("已驳回（原因：%s）", data.reason);
                statusView.setText(status);
                imageView01.setVisibility(View.GONE);
                imageView02.setVisibility(View.GONE);
                imageView03.setVisibility(View.GONE);
                imageView04.setVisibility(View.GONE);
                payView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(holder);
                break;
            // For an unrecognised code, the status text is left empty and all optional views are
            // hidden.
            default:
                statusView.setText(status);
                imageView01.setVisibility(View.GONE);
                imageView02.setVisibility(View.GONE);
                imageView03.setVisibility(View.GONE);
                imageView04.setVisibility(View.GONE);
                payView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(holder);
                break;
        }
    }


    /**
     * Binds the default list kind by status1, which is numbered differently from status2 in
     * bindPendingView. Code 1 is unpaid with the pay button, 2 is waiting with a countdown, 3 is
     * issued with attachment icons, and 4 is rejected with a reason. Unlike the pending binder, it
     * shows the accident company and the formatted amount.
     */
    private void bindCompanyView(BaseViewHolder holder, InsuranceOrder data) {
        final TextView customerView = holder.findViewById(R.id.tvOwner);
        final TextView timeView = holder.findViewById(R.id.tvTime);
        final TextView modelView = holder.findViewById(R.id.tvModel);
        final TextView statusView = holder.findViewById(R.id.tvStatus);
        final ImageView payView = holder.findViewById(R.id.ivPay);
        final View imageView01 = holder.findViewById(R.id.insuranceView00);
        final View imageView02 = holder.findViewById(R.id.insuranceView01);
        final View imageView03 = holder.findViewById(R.id.insuranceView02);
        final View imageView04 = holder.findViewById(R.id.insuranceView03);
        final TextView accidentStatusView = holder.findViewById(R.id.tvAccidentStatus);
        final TextView accidentCompanyView = holder.findViewById(R.id.tvAccidentCompany);
        customerView.setText(data.owner);
        timeView.setText(DateUtils.formatDateString(data.createTime, DateTimeType.YEAR_MONTH_DAY_HOUR_MIN.getPattern()));
        modelView.setText(data.model);
        accidentStatusView.setVisibility(View.VISIBLE);
        accidentCompanyView.setVisibility(View.VISIBLE);
        accidentCompanyView.setText(data.company);
        // The amount is formatted by NumberFormatUtils.formatDefaultDecimal and then inserted into
        // the format_accident_price string resource.
        accidentStatusView.setText(holder.getContext().getString(R.string.format_accident_price, NumberFormatUtils.formatDefaultDecimal(data.amount)));
        String status = "";
        switch (data.status1) {
            case 1:
                statusView.setTextColor(Color.parseColor("#F0B90A"));
                statusView.setText("未支付");
                imageView01.setVisibility(View.GONE);
                imageView02.setVisibility(View.GONE);
                imageView03.setVisibility(View.GONE);
                imageView04.setVisibility(View.GONE);
                payView.setVisibility(View.VISIBLE);
                payView.setOnClickListener(holder);
                holder.itemView.setOnClickListener(holder);
                break;
            case 2:
                statusView.setTextColor(Color.parseColor("#248DDD"));
                Date date = DateUtils.now();
                long outDate = DateUtils.parseDateWithFormat(data.outTime, DateTimeType.ALL.getPattern()).getTime();
                // Uses the same countdown arithmetic as the pending binder. With 90 minutes left,
                // this gives hours 1 and minutes 30; a past outTime gives negative parts and the
                // plain waiting text.
                long minutes = (outDate - date.getTime()) / 1000 / 60;
                long hours = minutes / 60;
                minutes = minutes % 60;
                if (hours > 0) {
                    status = String.format("等待承保（剩余出单时间：%1$s小时%2$s分）", hours, minutes);
                } else if (minutes > 0) {
                    status = String.format("等待承保（剩余出单时间：%s分钟）", minutes);
                } else {
                    status = "等待承保";
                }
                statusView.setText(status);
                imageView01.setVisibility(View.GONE);
                imageView02.setVisibility(View.GONE);
                imageView03.setVisibility(View.GONE);
                imageView04.setVisibility(View.GONE);
                payView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(holder);
                break;
            case 3:
                statusView.setTextColor(Color.parseColor("#0FCD50"));
                statusView.setText("已出单");
                int length = 0;
                if (!StringUtils.isBlank(data.attaches)) {
                    if (data.attaches.contains(",")) {
                        length = data.attaches.split(",").length;
                    } else {
                        length = 1;
                    }
                }
                payView.setVisibility(View.GONE);
                imageView04.setVisibility(length > 3 ? View.VISIBLE : View.GONE);
                imageView03.setVisibility(length > 2 ? View.VISIBLE : View.GONE);
                imageView02.setVisibility(length > 1 ? View.VISIBLE : View.GONE);
                imageView01.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(holder);
                break;
            case 4:
                statusView.setTextColor(Color.parseColor("#F65759"));
                status = String.format("已驳回（原因：%s）", data.reason);
                statusView.setText(status);
                imageView01.setVisibility(View.GONE);
                imageView02.setVisibility(View.GONE);
                imageView03.setVisibility(View.GONE);
                imageView04.setVisibility(View.GONE);
                payView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(holder);
                break;
            default:
                statusView.setText(status);
                imageView01.setVisibility(View.GONE);
                imageView02.setVisibility(View.GONE);
                imageView03.setVisibility(View.GONE);
                imageView04.setVisibility(View.GONE);
                payView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(holder);
                break;
        }
    }

    /**
     * Binds order type 3. The owner field shows the company, the model field lists the insured
     * people, and the time field shows the coverage date range. Attachment icons and accident
     * fields are always hidden. Only the unpaid status leaves the row clickable; every other code
     * sets the row listener to null.
     */
    private void bindPeopleView(BaseViewHolder holder, InsuranceOrder data) {
        final TextView customerView = holder.findViewById(R.id.tvOwner);
        final TextView modelView = holder.findViewById(R.id.tvModel);
        final TextView timeView = holder.findViewById(R.id.tvTime);
        final TextView statusView = holder.findViewById(R.id.tvStatus);
        final ImageView payView = holder.findViewById(R.id.ivPay);
        final View imageView01 = holder.findViewById(R.id.insuranceView00);
        final View imageView02 = holder.findViewById(R.id.insuranceView01);
        final View imageView03 = holder.findViewById(R.id.insuranceView02);
        final View imageView04 = holder.findViewById(R.id.insuranceView03);
        final TextView accidentStatusView = holder.findViewById(R.id.tvAccidentStatus);
        final TextView accidentCompanyView = holder.findViewById(R.id.tvAccidentCompany);
        imageView04.setVisibility(View.GONE);
        imageView03.setVisibility(View.GONE);
        imageView02.setVisibility(View.GONE);
        imageView01.setVisibility(View.GONE);
        accidentStatusView.setVisibility(View.GONE);
        accidentCompanyView.setVisibility(View.GONE);
        customerView.setText(data.company);
        // For people A and B, the builder holds the prefix, A, the separator, B, and a final
        // separator, and cutting the last character removes that trailing separator. When
        // ListUtils.isEmpty reports no people, only the prefix is shown.
        if (!ListUtils.isEmpty(data.peoples)) {
            StringBuilder nameBuilder = new StringBuilder("投保人员：");
            for (InsuranceInfo.People people : data.peoples) {
                nameBuilder.append(people.name);
                nameBuilder.append("、");
            }
            String names = nameBuilder.toString();
            names = names.substring(0, names.length() - 1);
            modelView.setText(names);
        } else {
            modelView.setText("投保人员：");
        }
        // Both dates are formatted with YEAR_MONTH_DAY and joined into one start-to-end range.
        timeView.setText(String.format("%s 至 %s",
                DateUtils.formatDateString(data.startTime, DateTimeType.YEAR_MONTH_DAY.getPattern()),
                DateUtils.formatDateString(data.endTime, DateTimeType.YEAR_MONTH_DAY.getPattern())));
        // Codes 1, 2, 3, 5 and 6 are handled; code 4 falls into the default branch and shows empty
        // text.
        switch (data.status1) {
            case 1:
                statusView.setTextColor(Color.parseColor("#F0B90A"));
                statusView.setText("未支付");
                payView.setVisibility(View.VISIBLE);
                payView.setOnClickListener(holder);
                holder.itemView.setOnClickListener(holder);
                break;
            case 2:
                statusView.setTextColor(Color.parseColor("#0FCD50"));
                statusView.setText("已出单");
                payView.setVisibility(View.GONE);
                // Setting the listener to null matters on recycled rows, since a view last bound
                // as unpaid still holds the holder as its listener.
                holder.itemView.setOnClickListener(null);
                break;
            case 3:
                statusView.setTextColor(Color.parseColor("#248DDD"));
                statusView.setText("已支付");
                payView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                break;
            case 5:
                statusView.setTextColor(Color.parseColor("#248DDD"));
                statusView.setText("待出单");
                payView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                break;
            case 6:
                statusView.setTextColor(Color.parseColor("#F65759"));
                // Unlike the rejection text in the other binders, this reason passes through
                // defaultIfNull with an empty default.
                statusView.setText(String.format("出单失败（原因：%s）", StringUtils.defaultIfNull(data.accidentReason, "")));
                payView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                break;
            default:
                statusView.setText("");
                payView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                break;
        }
    }

    /**
     * Binds order type 4. The owner field shows the company and the model field shows the insured
     * person. The time field shows the coverage range, and the accident status field shows the
     * formatted amount, while the accident company field stays hidden. Status codes and click
     * rules match bindPeopleView, including code 4 falling into the default branch.
     */
    private void bindInsuredView(BaseViewHolder holder, InsuranceOrder data) {
        final TextView companyView = holder.findViewById(R.id.tvOwner);
        final TextView ownerView = holder.findViewById(R.id.tvModel);
        final TextView dateView = holder.findViewById(R.id.tvTime);
        final TextView statusView = holder.findViewById(R.id.tvStatus);
        final ImageView payView = holder.findViewById(R.id.ivPay);
        final View imageView01 = holder.findViewById(R.id.insuranceView00);
        final View imageView02 = holder.findViewById(R.id.insuranceView01);
        final View imageView03 = holder.findViewById(R.id.insuranceView02);
        final View imageView04 = holder.findViewById(R.id.insuranceView03);
        final TextView accidentStatusView = holder.findViewById(R.id.tvAccidentStatus);
        final TextView accidentCompanyView = holder.findViewById(R.id.tvAccidentCompany);
        imageView04.setVisibility(View.GONE);
        imageView03.setVisibility(View.GONE);
        imageView02.setVisibility(View.GONE);
        imageView01.setVisibility(View.GONE);
        accidentCompanyView.setVisibility(View.GONE);
        companyView.setText(data.company);
        // The owner is placed after a label by String.format, so a null owner prints as null.
        ownerView.setText(String.format("被保障人：%s", data.owner));
        accidentStatusView.setVisibility(View.VISIBLE);
        accidentStatusView.setText(holder.getContext().getString(R.string.format_accident_price, NumberFormatUtils.formatDefaultDecimal(data.amount)));
        dateView.setText(String.format("%s 至 %s",
                DateUtils.formatDateString(data.startTime, DateTimeType.YEAR_MONTH_DAY.getPattern()),
                DateUtils.formatDateString(data.endTime, DateTimeType.YEAR_MONTH_DAY.getPattern())));
        switch (data.status1) {
            case 1:
                statusView.setTextColor(Color.parseColor("#F0B90A"));
                statusView.setText("未支付");
                payView.setVisibility(View.VISIBLE);
                payView.setOnClickListener(holder);
                holder.itemView.setOnClickListener(holder);
                break;
            case 2:
                statusView.setTextColor(Color.parseColor("#0FCD50"));
                statusView.setText("已出单");
                payView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                break;
            case 3:
                statusView.setTextColor(Color.parseColor("#248DDD"));
                statusView.setText("已支付");
                payView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                break;
            case 5:
                statusView.setTextColor(Color.parseColor("#248DDD"));
                statusView.setText("待出单");
                payView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                break;
            case 6:
                statusView.setTextColor(Color.parseColor("#F65759"));
                statusView.setText(String.format("出单失败（原因：%s）", StringUtils.defaultIfNull(data.accidentReason, "")));
                payView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                break;
            default:
                statusView.setText("");
                payView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                break;
        }
    }

    /**
     * The binder comes from the fixed orderType, so one adapter renders every row the same way;
     * any value other than 2, 3 or 4 uses bindCompanyView.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        InsuranceOrder data = getItem(position);
        if (orderType == 4) {
            bindInsuredView(holder, data);
        } else if (orderType == 3) {
            bindPeopleView(holder, data);
        } else if (orderType == 2) {
            bindPendingView(holder, data);
        } else {
            bindCompanyView(holder, data);
        }
    }
}
