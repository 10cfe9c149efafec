/*
 * Renders a two-level trip list. Group rows show a title, the total mileage and the hours, with an
 * arrow. Child rows show one trip's vehicle, mileage, time span and cause. AdapterListener pairs
 * each TripGroup with its TripData children and calls these holder and bind hooks. The arrow is
 * set both when a group is bound and when its expansion changes, so the two paths use the same
 * angles.
 */
package com.syrevan.snail.report;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.model.response.data.TripData;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.NumberFormatUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.widget.HtmlTextView;
import com.syrevan.snail.widget.adapter.AdapterListener;

public class TripAdapter extends AdapterListener<TripData, TripGroup> {
  @Override
  public BaseViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.item_trip_group, parent, false);
    return new BaseViewHolder(this, view);
  }

  @Override
  public BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.item_trip_child, parent, false);
    return new BaseViewHolder(this, view);
  }

  @Override
  public void bindChildViewHolder(BaseViewHolder holder, TripGroup group, TripData child) {
    // Child rows reuse the framework ids title, text1, text2 and message for their fields.
    TextView title = (TextView) holder.findViewById(android.R.id.title);
    HtmlTextView mileage = (HtmlTextView) holder.findViewById(android.R.id.text1);
    HtmlTextView duration = (HtmlTextView) holder.findViewById(android.R.id.text2);
    HtmlTextView cause = (HtmlTextView) holder.findViewById(android.R.id.message);
    title.setText(StringUtils.nullToEmpty(child.getCarName()));
    // format_item_value takes a label, a value and a unit. Here the label is "行程：" (trip), and the
    // mileage is formatted with two decimals and shown in km.
    mileage.setHtml(holder.getContext().getString(R.string.format_item_value, "行程：", NumberFormatUtils.formatTwoDecimals(child.getMileage()), "km"));
    // The time value is the start and end times joined by a hyphen, each formatted with the
    // hour-minute-second pattern. The unit is empty.
    duration.setHtml(holder.getContext().getString(R.string.format_item_value, "时间：",
            String.format("%s-%s", DateUtils.formatDateString(child.getStartTime(), DateTimeType.HOUR_MIN_SECOND.getPattern())
                    , DateUtils.formatDateString(child.getEndTime(), DateTimeType.HOUR_MIN_SECOND.getPattern())), ""));
    // A null cause is shown as an empty value after the "事由：" label.
    cause.setHtml(holder.getContext().getString(R.string.format_item_value, "事由：", StringUtils.nullToEmpty(child.getCause()), ""));
  }

  @Override
  public void bindGroupViewHolder(BaseViewHolder holder, TripGroup group, boolean expanded) {
    TextView title = (TextView) holder.findViewById(android.R.id.title);
    HtmlTextView mileage = (HtmlTextView) holder.findViewById(android.R.id.text1);
    HtmlTextView duration = (HtmlTextView) holder.findViewById(android.R.id.text2);
    title.setText(group.getTitle());
    mileage.setHtml(holder.getContext().getString(R.string.format_item_value, "行程：", NumberFormatUtils.formatTwoDecimals(group.getMileage()), "km"));
    // The group duration is formatted by formatPattern with an argument of 2 and shown with the
    // unit h.
    duration.setHtml(holder.getContext().getString(R.string.format_item_value, "时长：", NumberFormatUtils.formatPattern(group.getDuration(), 2), "h"));
    View icon = holder.findViewById(android.R.id.icon);
    // The angle is 180 degrees when expanded and 0 when collapsed, the same values
    // onGroupExpandChanged uses.
    icon.setRotation(expanded ? 180f : 0f);
  }

  @Override
  protected void onGroupExpandChanged(BaseViewHolder holder, TripGroup group, boolean expand) {
    View icon = holder.findViewById(android.R.id.icon);
    icon.setRotation(expand ? 180f : 0f);
  }
}
