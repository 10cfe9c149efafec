/*
 * Wraps one notice message for a message list in the same shape as the alarm message. It holds an
 * int category, an unread count as text, and a nested NoticeInfoBean, and is exposed through
 * IMessage and Parcelable. Gson keys match the field names through @SerializedName. The nested
 * info supplies the car name and the remind-type label.
 */
package com.syrevan.snail.model.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.IMessage;
import com.syrevan.snail.bean.RemindType;

@SuppressWarnings("unused")
public class NoticeBean implements Parcelable, IMessage {

    /**
     * A blank instance has type 0 and a null count and info, so name and type(Context) return ""
     * and unread returns 0.
     */
    public NoticeBean() {}

    protected NoticeBean(Parcel in) {
        type = in.readInt();
        unReadNumber = in.readString();
        // readParcelable with NoticeInfoBean's class loader rebuilds the nested info, or returns
        // null if null was written.
        info = in.readParcelable(NoticeInfoBean.class.getClassLoader());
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

    public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {
        @Override
        public NoticeBean createFromParcel(Parcel in) {
            return new NoticeBean(in);
        }

        @Override
        public NoticeBean[] newArray(int size) {
            return new NoticeBean[size];
        }
    };

    /**
     * 获取消息 info
     */
    public NoticeInfoBean getInfo() {
        return info;
    }

    @Override
    public String name(Context context) {
        return info != null ? info.getCarName() : "";
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public String type(Context context) {
        String type = "";
        if (info != null) {
            // The label uses info's own type code through RemindType, separate from the category
            // returned by type(); a null from valueOf leaves the label empty.
            RemindType remindType = RemindType.valueOf(info.getType());
            if (remindType != null) {
                type = context.getResources().getString(remindType.stringId());
            }
        }
        return type;
    }

    @Override
    public int unread() {
        int result = 0;
        // Same parsing as for alarms: "3" gives 3, null or "" gives 0, and non-numeric text such
        // as "3+" is caught and gives 0.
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
    @SerializedName("unReadNumber")
    private String unReadNumber;

    /**
     * 通知消息类型
     */
    @SerializedName("type")
    private int type;

    /**
     * 消息 info
     */
    @SerializedName("info")
    private NoticeInfoBean info;
}
