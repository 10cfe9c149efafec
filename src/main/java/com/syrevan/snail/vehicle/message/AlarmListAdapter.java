/*
 * Binds vehicle alarm records to list rows: each row shows the alarm time, a readable alarm type
 * name, and a sentence built from the car name and that type name. Only the action view inside the
 * row passes clicks to the view holder; the rest of the row does not.
 */
package com.syrevan.snail.vehicle.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.AlarmType;
import com.syrevan.snail.model.bean.AlarmInfoBean;

/**
 * 车辆报警 - 列表适配器
 */
public class AlarmListAdapter extends BaseAdapter<AlarmInfoBean> {

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(2131493245, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        AlarmInfoBean alarmInfoBean = getItem(position);
        // A null item leaves the row's views unchanged: no text is set and no click listener is
        // attached.
        if (null != alarmInfoBean) {
            TextView alarmTimeView = (TextView) holder.findViewById(R.id.alarm_time_view);
            TextView alarmTypeView = (TextView) holder.findViewById(R.id.alarm_type_view);
            TextView alarmInfoView = (TextView) holder.findViewById(R.id.alarm_info_view);

            alarmTimeView.setText(alarmInfoBean.getRTime());
            // When AlarmType cannot map the alarm type code it yields null, and the row then uses
            // the generic alarm label instead.
            AlarmType alarmType = AlarmType.valueOf(alarmInfoBean.getAlarmType());
            String alarmTypeName;
            if (null != alarmType) {
                alarmTypeName = alarmType.name(alarmTypeView.getContext());
            } else {
                alarmTypeName = "报警";
            }
            alarmTypeView.setText(alarmTypeName);
            // For a car named A1 whose type name is T, the text reads A1发生T！.
            alarmInfoView.setText(alarmInfoBean.getCarName() + "发生" + alarmTypeName + "！");

            View actionView = holder.findViewById(R.id.action_view);
            actionView.setOnClickListener(holder);
        }
    }
}
