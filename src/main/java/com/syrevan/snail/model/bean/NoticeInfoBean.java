/*
 * Holds a notice's car name, content text, numeric type and creation time string. Gson fills it
 * through capitalized JSON keys, or it is rebuilt from a Parcel in a fixed field order.
 */
package com.syrevan.snail.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class NoticeInfoBean implements Parcelable {

    /**
     * A blank instance has null strings and type 0, so NoticeBean would look up RemindType code 0.
     */
    public NoticeInfoBean() {}

    /**
     * The read order carName, content, type, createTime must match writeToParcel; the int sits
     * between strings, so reordering one side alone misreads it.
     */
    protected NoticeInfoBean(Parcel in) {
        carName = in.readString();
        content = in.readString();
        type = in.readInt();
        createTime = in.readString();
    }

    public static final Creator<NoticeInfoBean> CREATOR = new Creator<NoticeInfoBean>() {
        @Override
        public NoticeInfoBean createFromParcel(Parcel in) {
            return new NoticeInfoBean(in);
        }

        @Override
        public NoticeInfoBean[] newArray(int size) {
            return new NoticeInfoBean[size];
        }
    };

    /**
     * 获取车辆名称
     */
    public String getCarName() {
        return carName;
    }

    /**
     * 获取通知内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 创建时间
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 获取消息类型
     */
    public int getType() {
        // Raw code that NoticeBean maps through RemindType.valueOf to a display string.
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carName);
        dest.writeString(content);
        dest.writeInt(type);
        dest.writeString(createTime);
    }

    /**
     * 车辆名称
     */
    @SerializedName("CarName")
    private String carName;

    /**
     * 通知内容
     */
    @SerializedName("Content")
    private String content;

    /**
     * 消息类型
     */
    @SerializedName("Type")
    private int type;

    /**
     * 创建时间
     */
    @SerializedName("CreateTime")
    private String createTime;
}
