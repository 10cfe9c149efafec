/*
 * Holds one alarm entry for a message list. It keeps an int category, an unread count stored as
 * text, and a nested AlarmInfoBean with the alarm's details, and exposes them through the IMessage
 * methods. It travels between Android components as a Parcel: the constructor reads type, unread
 * count and info in exactly the order writeToParcel writes them, so both sides must change
 * together. Display strings come from info, with empty-string fallbacks when it is absent.
 */
package com.syrevan.snail.model.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syrevan.snail.bean.AlarmType;
import com.syrevan.snail.bean.IMessage;

@SuppressWarnings("unused")
public class AlarmBean implements Parcelable, IMessage {

    protected AlarmBean(Parcel in) {
        type = in.readInt();
        unReadNumber = in.readString();
        // Reading with AlarmInfoBean's class loader lets the nested object be rebuilt; a null info
        // written by writeToParcel comes back as null.
        info = in.readParcelable(AlarmInfoBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(unReadNumber);
        dest.writeParcelable(info, flags);
    }

    public static final Creator<AlarmBean> CREATOR = new Creator<AlarmBean>() {
        @Override
        public AlarmBean createFromParcel(Parcel in) {
            return new AlarmBean(in);
        }

        @Override
        public AlarmBean[] newArray(int size) {
            return new AlarmBean[size];
        }
    };

    /**
     * 获取消息 info
     */
    public AlarmInfoBean getInfo() {
        return info;
    }

    @Override
    public String name(Context context) {
        // The context is not used; a missing info yields "", while an info whose car name is null
        // passes that null through.
        return info != null ? info.getCarName() : "";
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public String type(Context context) {
        // This local shadows the int field: the label comes from info's alarm-type code, not from
        // the category returned by type().
        String type = "";
        if (info != null) {
            AlarmType alarmType = AlarmType.valueOf(info.getAlarmType());
            // When valueOf returns null for the code, the label stays empty and no resource lookup
            // is attempted.
            if (alarmType != null) {
                type = context.getResources().getString(alarmType.stringId());
            }
        }
        return type;
    }

    @Override
    public int unread() {
        int result = 0;
        // Example: null or "" gives 0 without parsing, "7" gives 7, and "7a" or " 7" throws
        // NumberFormatException, which is caught so the count stays 0.
        if (!TextUtils.isEmpty(unReadNumber)) {
            try {
                result = Integer.parseInt(unReadNumber);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 未读消息数量
     */
    private String unReadNumber;

    /**
     * 告警消息类型
     */
    private int type;

    /**
     * 消息 info
     */
    private AlarmInfoBean info;
}
