/*
 * Binds journey records to list rows: the start time serves as the heading, followed by a six-line
 * summary of car name, start and end time, duration in hours, distance in km and average speed.
 * The whole row passes clicks to the view holder.
 */
package com.syrevan.snail.vehicle.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.bean.JourneyBean;
import com.syrevan.snail.util.NumberFormatUtils;

/**
 * 行程列表适配器
 */

public class JourneyListAdapter extends BaseAdapter<JourneyBean> {

    @Override
    public View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(2131493247, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView alarmTimeView = (TextView) holder.findViewById(R.id.alarm_time_view);
        TextView alarmInfoView = (TextView) holder.findViewById(R.id.alarm_info_view);

        JourneyBean journeyBean = getItem(position);
        if (null != journeyBean) {
            alarmTimeView.setText(journeyBean.getStartTime());

            StringBuffer sb = new StringBuffer();
            sb.append("车辆名称：").append(journeyBean.getCarName()).append("\n");
            sb.append("开始时间：").append(journeyBean.getStartTime()).append("\n");
            sb.append("结束时间：").append(journeyBean.getEndTime()).append("\n");
            // Duration uses the default decimal format and distance uses two decimals; each is
            // followed by its unit.
            sb.append("行驶时间：").append(NumberFormatUtils.formatDefaultDecimal(journeyBean.getCostTime())).append("h").append("\n");
            sb.append("行驶里程：").append(NumberFormatUtils.formatTwoDecimals(journeyBean.getMileage())).append("km").append("\n");
            // Average speed is derived, not stored: mileage divided by cost time. For example, 30
            // km over 1.5 h gives 20, which formatPattern then formats with 2 as its precision
            // argument.
            sb.append("平均速度：").append(NumberFormatUtils.formatPattern(journeyBean.getMileage() / journeyBean.getCostTime(), 2)).append("km/h");

            alarmInfoView.setText(sb.toString());

            holder.itemView.setOnClickListener(holder);
        }
    }
}
