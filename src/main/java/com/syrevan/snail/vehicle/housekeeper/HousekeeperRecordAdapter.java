/*
 * Fills the rows of one vehicle-record list into the shared item_multi_text layout. The list can
 * hold fuel, maintenance, insurance, annual inspection, repair, other or violation records. The
 * class of the first item picks the view type for every position, so all items in a list are
 * expected to share one class. onCreateViewHolder sets which of the title, toggle, text, message
 * and icon views show once per holder, and onBindViewHolder fills the visible ones for each row.
 * Maintenance and inspection lists get a leading status row built from the first record, which
 * shifts their record rows down by one.
 */
package com.syrevan.snail.vehicle.housekeeper;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.bean.InsuranceType;
import com.syrevan.snail.bean.RecordProject;
import com.syrevan.snail.model.InsuranceRecordsResponse;
import com.syrevan.snail.model.MaintainRecordsResponse;
import com.syrevan.snail.model.OilRecordsResponse;
import com.syrevan.snail.model.OtherRecordsResponse;
import com.syrevan.snail.model.RenewalRecordsResponse;
import com.syrevan.snail.model.RepairRecordsResponse;
import com.syrevan.snail.model.response.data.Violation;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.NumberFormatUtils;
import com.syrevan.snail.widget.HtmlTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HousekeeperRecordAdapter<T extends Comparable> extends BaseAdapter<T> {

    /**
     * Keyed by insurance type code; a true value holds back the near-expiry suffix for that type.
     * It is created only in setData, so setData must run before any insurance row is bound.
     */
    private SparseBooleanArray shownExpiryAlerts;

    @Override
    public int getItemCount() {
        // A renewal or maintenance list shows the current-status row and then every record, so n
        // records give n + 1 rows.
        int itemCount = getRealCount();
        // Renewal and maintenance records get an extra leading row for the current status
        if (itemCount > 0 && (getItem(0) instanceof RenewalRecordsResponse
                || getItem(0) instanceof MaintainRecordsResponse)) {
            itemCount++;
        }

        return itemCount;
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; rows differ only through the visibility set in
        // onCreateViewHolder and the text set when binding.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_text, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Only the first item decides the type for every position, so a mixed list would be cast
        // to the wrong class when bound. An empty list gives a count of zero, so this method is
        // not reached without a first item.
        T item = getItem(0);
        if (item instanceof OilRecordsResponse) {
            type = 0;
        } else if (item instanceof Violation) {
            type = 8;
        } else if (item instanceof MaintainRecordsResponse) {
            // Maintenance lists use type 1 for the status row at position 0 and type 2 for every
            // record row after it; inspection lists below use 4 and 5 the same way.
            type = (position == 0) ? 1 : 2;
        } else if (item instanceof InsuranceRecordsResponse) {
            type = 3;
        } else if (item instanceof RenewalRecordsResponse) {
            type = (position == 0) ? 4 : 5;
        } else if (item instanceof RepairRecordsResponse) {
            type = 6;
        } else if (item instanceof OtherRecordsResponse) {
            type = 7;
        } else {
            // A class not matched above falls back to the fuel layout.
            type = 0;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        TextView tvTitle = holder.findViewById(android.R.id.title);
        HtmlTextView tvToggle = holder.findViewById(android.R.id.toggle);
        HtmlTextView tvText1 = holder.findViewById(android.R.id.text1);
        HtmlTextView tvText2 = holder.findViewById(android.R.id.text2);
        HtmlTextView message = holder.findViewById(android.R.id.message);

        // Cases 1, 4 and 8 return instead of breaking, so those rows skip the click listener set
        // after the switch.
        switch (viewType) {
            case 0:
                OilRecordsResponse oilRecords = (OilRecordsResponse) getItem(position);
                // Unit price is shown as a labelled value in yuan per litre; the cost goes to the
                // message view after a currency sign.
                tvText1.setHtml(holder.getContext().getString(R.string.label, "单价：", String.format("%s元/升", NumberFormatUtils.formatDefaultDecimal(oilRecords.getPrice()))));
                tvText2.setText(oilRecords.getRefuelingTime());
                message.setHtml(holder.getContext().getString(R.string.text_rmb, "¥", NumberFormatUtils.formatDefaultDecimal(oilRecords.getCost())));
                break;

            case 1: {
                // The status row always reads the first record, whatever position is passed in.
                MaintainRecordsResponse recordsResponse = (MaintainRecordsResponse) getItem(0);
                tvToggle.setText(recordsResponse.getMaintainProject());
                tvText1.setHtml(holder.getContext().getString(R.string.label, "下次保养里程为：", String.format("%s公里", NumberFormatUtils.formatTwoDecimals(recordsResponse.getNextMaintainMileage()))));
                tvText2.setHtml(holder.getContext().getString(R.string.label, "上次保养里程为：", String.format("%s公里", NumberFormatUtils.formatTwoDecimals(recordsResponse.getMaintainMileage()))));
                return;
            }

            case 2: {
                // Record rows are shifted by the status row: with three records, positions 1, 2
                // and 3 show records 0, 1 and 2, and only position 1 shows the section title.
                int realPosition = position - 1;
                tvTitle.setVisibility((realPosition == 0) ? View.VISIBLE : View.GONE);
                MaintainRecordsResponse response = (MaintainRecordsResponse) getItem(realPosition);
                tvToggle.setHtml(holder.getContext().getString(R.string.label, "保养项目：", response.getMaintainProject()));
                tvText1.setHtml(holder.getContext().getString(R.string.label, "保养里程：", String.format("%s公里", NumberFormatUtils.formatTwoDecimals(response.getMaintainMileage()))));
                tvText2.setText(response.getMaintainTime());
                break;
            }

            case 3: {
                InsuranceRecordsResponse records = (InsuranceRecordsResponse) getItem(position);

                long diffDays = records.getDiffDays();
                // A record within 30 days of renewal gets the near-expiry suffix unless the array
                // holds true for its type. For example, 12 days gets the suffix and 45 days shows
                // the plain type name.
                if (diffDays <= 30 && !shownExpiryAlerts.get(records.getType())) {
                    shownExpiryAlerts.get(records.getType(), true);
                    tvToggle.setHtml(holder.getContext().getString(R.string.label,
                            InsuranceType.valueOf(records.getType()).name(holder.getContext()),
                            "（临近有效期）"));
                } else {
                    tvToggle.setText(InsuranceType.valueOf(records.getType()).name(holder.getContext()));
                }

                // The day count is printed as is, so a negative value from the record would show
                // with its minus sign.
                tvText1.setHtml(holder.getContext().getString(R.string.label, "距离下次续保时间：", String.format("%s天", diffDays)));
                tvText2.setHtml(holder.getContext().getString(R.string.label, "上次保险到期时间：",
                        DateUtils.formatDateString(records.getExpireTime(), DateTimeType.YEAR_MONTH_DAY.getPattern())));
                break;
            }

            case 4: {
                // Like the maintenance status row, this reads the first record only.
                RenewalRecordsResponse renewalRecords = (RenewalRecordsResponse) getItem(0);
                tvToggle.setText("年检");
                Date renewalTime = DateUtils.parseDateWithFormat(renewalRecords.getRenewalTime(), DateTimeType.YEAR_MONTH_DAY.getPattern());
                Date nextRenewalTime = DateUtils.parseDateWithFormat(renewalRecords.getNextRenewalTime(), DateTimeType.YEAR_MONTH_DAY.getPattern());
                // Days left are counted by DateUtils.daysBetween from the current moment to the
                // end of the next inspection day, not its start.
                long diffDays = DateUtils.daysBetween(Calendar.getInstance().getTime(), DateUtils.getEndOfDayDate(nextRenewalTime));
                tvText1.setHtml(holder.getContext().getString(R.string.label, "距离下次年检时间：", String.format("%s天", diffDays)));
                tvText2.setHtml(holder.getContext().getString(R.string.label, "上次年检日期：", DateUtils.formatDate(renewalTime, DateTimeType.YEAR_MONTH_DAY.getPattern())));
                return;

            }

            case 5: {
                // Same one-row shift as maintenance records: the first record sits at position 1
                // and only it shows the title.
                int realPosition = position - 1;
                tvTitle.setVisibility((realPosition == 0) ? View.VISIBLE : View.GONE);
                RenewalRecordsResponse response = (RenewalRecordsResponse) getItem(realPosition);
                tvText1.setHtml(holder.getContext().getString(R.string.label, "年检日期：",
                        DateUtils.formatDateString(response.getRenewalTime(), DateTimeType.YEAR_MONTH_DAY.getPattern())));
                break;
            }

            case 6: {
                RepairRecordsResponse response = (RepairRecordsResponse) getItem(position);
                // Repair rows combine the project, the mileage to two decimals, the repair time
                // and the cost.
                tvToggle.setHtml(holder.getContext().getString(R.string.label, "维修项目：", response.getRepairProject()));
                tvText1.setHtml(holder.getContext().getString(R.string.label, "维修里程：",
                        String.format("%s公里", NumberFormatUtils.formatTwoDecimals(response.getMileage()))));
                tvText2.setText(response.getRepairTime());
                message.setHtml(holder.getContext().getString(R.string.text_rmb, "¥", NumberFormatUtils.formatDefaultDecimal(response.getCost())));
                break;
            }

            case 8: {
                Violation violation = (Violation) getItem(position);
                // Violation lists have no status row, so the title shows only at position 0,
                // overriding the GONE set when the holder was created.
                tvTitle.setVisibility((position == 0) ? View.VISIBLE : View.GONE);
                // The action becomes the label, followed by the fine in yuan and the points
                // deducted.
                tvToggle.setHtml(holder.getContext().getString(R.string.label, String.format("%s：", violation.getAction()), String.format("罚款%1$s元 扣%2$s分", violation.getFine(), violation.getScore())));
                tvText1.setText(violation.getAddress());
                tvText2.setText(violation.getTime());
                // Every violation row shows the same fixed unprocessed status text.
                message.setText("未处理");
                return;
            }

            default: {
                // Reached for type 7, the other-records list.
                OtherRecordsResponse otherRecords = (OtherRecordsResponse) getItem(position);
                RecordProject recordsProject = RecordProject.valueOf(otherRecords.getType());
                tvText1.setHtml(holder.getContext().getString(R.string.label, "项目类型：",
                        (recordsProject != null) ? recordsProject.name(holder.getContext()) : ""));
                tvText2.setText(otherRecords.getHandlerTime());
                message.setHtml(holder.getContext().getString(R.string.text_rmb, "¥", NumberFormatUtils.formatDefaultDecimal(otherRecords.getCost())));
                break;
            }
        }

        // The holder itself receives clicks on the row's content view.
        holder.findViewById(android.R.id.content).setOnClickListener(holder);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Visibility is fixed here once per holder, because a holder serves only one view type;
        // binding then changes only text, plus the title on record rows.
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        TextView tvTitle = holder.findViewById(android.R.id.title);
        TextView tvToggle = holder.findViewById(android.R.id.toggle);
        TextView tvText1 = holder.findViewById(android.R.id.text1);
        TextView tvText2 = holder.findViewById(android.R.id.text2);
        TextView tvMessage = holder.findViewById(android.R.id.message);
        ImageView ivIcon = holder.findViewById(android.R.id.icon);

        // Cases that return set all five views themselves; those that break rely on the shared
        // block after the switch to show both text lines, the message and the icon.
        switch (viewType) {
            case 0:
                tvTitle.setText("加油记录");
                // Fuel rows have no section title and no toggle line.
                tvTitle.setVisibility(View.GONE);
                tvToggle.setVisibility(View.GONE);
                break;

            case 1:
                tvTitle.setText("当前保养状态");
                tvTitle.setVisibility(View.VISIBLE);
                tvToggle.setVisibility(View.VISIBLE);
                tvText1.setVisibility(View.VISIBLE);
                tvText2.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.GONE);
                ivIcon.setVisibility(View.GONE);
                return holder;

            case 2:
                tvTitle.setText("保养记录");
                tvTitle.setVisibility(View.VISIBLE);
                tvToggle.setVisibility(View.VISIBLE);
                tvText1.setVisibility(View.VISIBLE);
                tvText2.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.GONE);
                ivIcon.setVisibility(View.VISIBLE);
                return holder;

            case 3:
                tvTitle.setText("保险记录");
                tvTitle.setVisibility(View.GONE);
                tvToggle.setVisibility(View.VISIBLE);
                tvText1.setVisibility(View.VISIBLE);
                tvText2.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.GONE);
                ivIcon.setVisibility(View.VISIBLE);
                return holder;

            case 4:
                tvTitle.setText("当前年检状态");
                tvTitle.setVisibility(View.VISIBLE);
                tvToggle.setVisibility(View.VISIBLE);
                tvText1.setVisibility(View.VISIBLE);
                tvText2.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.GONE);
                ivIcon.setVisibility(View.GONE);
                return holder;

            case 5:
                tvTitle.setText("年检记录");
                // Inspection record rows show the title, which binding hides again after the first
                // record, and only the first text line.
                tvTitle.setVisibility(View.VISIBLE);
                tvToggle.setVisibility(View.GONE);
                tvText1.setVisibility(View.VISIBLE);
                tvText2.setVisibility(View.GONE);
                tvMessage.setVisibility(View.GONE);
                ivIcon.setVisibility(View.VISIBLE);
                return holder;

            case 6:
                tvTitle.setText("维修记录");
                tvTitle.setVisibility(View.GONE);
                tvToggle.setVisibility(View.VISIBLE);
                break;

            case 8:
                tvTitle.setText("违章记录");
                tvTitle.setVisibility(View.GONE);
                tvToggle.setVisibility(View.VISIBLE);
                tvText1.setVisibility(View.VISIBLE);
                tvText2.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.VISIBLE);
                ivIcon.setVisibility(View.GONE);
                return holder;

            default:
                tvTitle.setText("其他记录");
                tvTitle.setVisibility(View.GONE);
                tvToggle.setVisibility(View.GONE);
                break;
        }

        // Shared tail for fuel, repair and other rows, which all show both text lines, the cost
        // message and the icon.
        tvText1.setVisibility(View.VISIBLE);
        tvText2.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.VISIBLE);
        ivIcon.setVisibility(View.VISIBLE);

        return holder;
    }

    @Override
    public void setData(List<T> data) {
        // A new array for each data set keeps alert state from a previous list from carrying over.
        // It is created before the base adapter receives the data.
        shownExpiryAlerts = new SparseBooleanArray();
        super.setData(data);
    }
}
