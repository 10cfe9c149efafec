/*
 * Extends the InsuranceInfo request data with what the server returns for an order: an order id,
 * two status codes, receipt and failure texts, creation, payment and issue time strings, and an
 * amount. It stays Parcelable by chaining to the superclass. Its own fields are written after
 * whatever InsuranceInfo writes and read after whatever InsuranceInfo reads. Its own CREATOR makes
 * unparcelling build an InsuranceOrder with all of these fields.
 */
package com.syrevan.snail.model.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.model.request.data.InsuranceInfo;

public class InsuranceOrder extends InsuranceInfo {


    // "Id": 5,
    @SerializedName("Id")
    public int orderId;

    // "Status": 10, // 状态
    @SerializedName("Status")
    public int status1;

    // "CompulsoryAuditStatus": 10, // 状态
    @SerializedName("CompulsoryAuditStatus")
    public int status2;

    // "Receipt": "",// 接口文件
    @SerializedName("Receipt")
    public String attaches;
    // "Reason": "",// 失败原因
    @SerializedName("Reason")
    public String reason;

    @SerializedName("SmsNotificationReason")
    public String accidentReason;

    // "CreateTime": "2016-10-13T13:44:19Z", // 创建时间
    @SerializedName("CreateTime")
    public String createTime;

    // "Amount": 0, // 交强险 车船税 总货款
    @SerializedName("Amount")
    public double amount;

    // "PaymentTime": null, // 意外保险支付时间
    @SerializedName("PaymentTime")
    public String paidTime;

    // "OutOrderTime": null // 保单出单时间
    @SerializedName("OutOrderTime")
    public String outTime;

    /**
     * Sets only orderId, so the other fields of this class stay at their defaults of 0, false or
     * null.
     */
    public InsuranceOrder(int orderId) {
        this.orderId = orderId;
    }

    protected InsuranceOrder(Parcel in) {
        // super(in) must run first so the superclass reads its part of the parcel before these
        // reads. writeToParcel calls super first for the same reason, and the subclass fields in
        // both methods follow the same order, from orderId to outTime.
        super(in);
        orderId = in.readInt();
        status1 = in.readInt();
        status2 = in.readInt();
        attaches = in.readString();
        reason = in.readString();
        accidentReason = in.readString();
        createTime = in.readString();
        amount = in.readDouble();
        paidTime = in.readString();
        outTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(orderId);
        dest.writeInt(status1);
        dest.writeInt(status2);
        dest.writeString(attaches);
        dest.writeString(reason);
        dest.writeString(accidentReason);
        dest.writeString(createTime);
        dest.writeDouble(amount);
        dest.writeString(paidTime);
        dest.writeString(outTime);
    }

    /**
     * Android looks up CREATOR on the concrete class, so this field makes a Parcel read build an
     * InsuranceOrder through the constructor above, subclass fields included.
     */
    public static final Parcelable.Creator<InsuranceOrder> CREATOR = new Parcelable.Creator<InsuranceOrder>() {
        @Override
        public InsuranceOrder createFromParcel(Parcel in) {
            return new InsuranceOrder(in);
        }

        @Override
        public InsuranceOrder[] newArray(int size) {
            return new InsuranceOrder[size];
        }
    };
}
