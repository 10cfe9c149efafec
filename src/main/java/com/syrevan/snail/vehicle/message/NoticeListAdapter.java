/*
 * Binds vehicle reminder records to list rows: the creation time, a reminder type name looked up
 * from the type code, and either the record's own content or a sentence built in its place. These
 * rows set no click listener, unlike the other list adapters here.
 */
package com.syrevan.snail.vehicle.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.bean.RemindType;
import com.syrevan.snail.model.bean.NoticeInfoBean;
import com.syrevan.snail.util.DateUtils;

/**
 * 车辆提醒列表适配器
 * <ul>
 *  <li>提醒内容为空时，提醒消息内容为：车辆名称 + 时间 + 发生的事件</li>
 *  <li>提醒类型未知时，类型显示为"提醒"</li>
 * </ul>
 */
public class NoticeListAdapter extends BaseAdapter<NoticeInfoBean> {

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(2131493246, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        NoticeInfoBean noticeInfoBean = getItem(position);
        // A null item leaves the row's views unchanged.
        if (null != noticeInfoBean) {
            TextView noticeTimeView = (TextView) holder.findViewById(R.id.alarm_time_view);
            TextView noticeTypeView = (TextView) holder.findViewById(R.id.alarm_type_view);
            TextView noticeInfoView = (TextView) holder.findViewById(R.id.alarm_info_view);
            noticeTimeView.setText(noticeInfoBean.getCreateTime());
            RemindType remindType = RemindType.valueOf(noticeInfoBean.getType());
            String remindTypeName;
            if (null != remindType) {
                remindTypeName = remindType.name(noticeTypeView.getContext());
            } else {
                remindTypeName = "提醒";
            }
            noticeTypeView.setText(remindTypeName);
            String content;
            // TextUtils.isEmpty treats both null and empty content as missing.
            if (!TextUtils.isEmpty(noticeInfoBean.getContent())) {
                content = noticeInfoBean.getContent();
            } else {
                // The creation time string is parsed with the ALL pattern and reformatted to
                // year-month-day only, dropping any time of day. For car A1 and type name T, the
                // text reads A1于<that date>发生T！.
                content = noticeInfoBean.getCarName() + "于" + DateUtils.formatDate(DateUtils.parseDateWithFormat(noticeInfoBean.getCreateTime(),
                        DateTimeType.ALL.getPattern()), "yyyy年MM月dd日") + "发生" + remindTypeName + "！";
            }
            noticeInfoView.setText(content);
        }
    }
}
