/*
 * Holds one car insurance policy: four cost figures as doubles, its effective and expiry dates as
 * strings, a company, a phone number, a policy photo link, a type, a source, a reminder flag and
 * remarks. Gson fills it from JSON, and setters allow editing it locally. As a Parcelable it can
 * pass between Android components: writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order. compareTo
 * sorts records by parsed expiry time, with later expiries ahead of earlier ones.
 */
package com.syrevan.snail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.util.DateUtils;

import java.util.Date;

/**
 * The insurance information.
 */

public class InsuranceRecordsResponse implements Parcelable, Comparable<InsuranceRecordsResponse> {

    @SerializedName("Id")
    private int id;

    @SerializedName("UserId")
    private long userId;

    @SerializedName("CarId")
    private int carId;

    @SerializedName("InsuranceCompany")
    private String insuranceCompany;

    /**
     * 商业险
     */
    @SerializedName("BusinessInsuranceCost")
    private double businessInsuranceCost;

    /**
     * 交强险
     */
    @SerializedName("CompulsoryInsuranceCost")
    private double compulsoryInsuranceCost;

    /**
     * 其他险种
     */
    @SerializedName("OtherInsuranceCost")
    private double otherInsuranceCost;

    /**
     * 盗抢险
     */
    @SerializedName("PiratesCost")
    private double piratesCost;

    /**
     * 表示生效日
     */
    @SerializedName("EffectiveTime")
    private String effectiveTime;

    @SerializedName("Telephone")
    private String telephone;

    /**
     * The insurance type.
     */
    @SerializedName("Type")
    private int type;

    /**
     * The url of insurance photo.
     */
    @SerializedName("PolicyUrl")
    private String policyUrl;

    /**
     * 表示到期日
     */
    @SerializedName("ExpireTime")
    private String expireTime;

    @SerializedName("IsRemindInsuranceExpire")
    private boolean isRemindInsuranceExpire;

    @SerializedName("Source")
    private int source;

    @SerializedName("Remarks")
    private String remarks;

    /**
     * This arrives as a number under the "ExpireTimeOfDay" key and is never derived from
     * expireTime within this class.
     */
    @SerializedName("ExpireTimeOfDay")
    private long diffDays;

    /**
     * Gives Gson and callers a way to build an empty record that setters then fill, alongside the
     * Parcel constructor.
     */
    public InsuranceRecordsResponse() {

    }

    /**
     * The read order must match writeToParcel step for step: id, carId, userId as a long, then the
     * strings and doubles in that same sequence. If a field is added or reordered on only one
     * side, every later read takes the wrong bytes.
     */
    protected InsuranceRecordsResponse(Parcel in) {
        id = in.readInt();
        carId = in.readInt();
        userId = in.readLong();
        insuranceCompany = in.readString();
        businessInsuranceCost = in.readDouble();
        compulsoryInsuranceCost = in.readDouble();
        otherInsuranceCost = in.readDouble();
        piratesCost = in.readDouble();
        effectiveTime = in.readString();
        telephone = in.readString();
        type = in.readInt();
        policyUrl = in.readString();
        expireTime = in.readString();
        // The flag travels as a byte, and any nonzero value restores true.
        isRemindInsuranceExpire = in.readByte() != 0;
        source = in.readInt();
        remarks = in.readString();
    }

    public double getBusinessInsuranceCost() {
        return businessInsuranceCost;
    }

    public int getCarId() {
        return carId;
    }

    public double getCompulsoryInsuranceCost() {
        return compulsoryInsuranceCost;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getId() {
        return id;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public double getOtherInsuranceCost() {
        return otherInsuranceCost;
    }

    public double getPiratesCost() {
        return piratesCost;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }

    public int getSource() {
        return source;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isRemindInsuranceExpire() {
        return isRemindInsuranceExpire;
    }

    public void setBusinessInsuranceCost(double businessInsuranceCost) {
        this.businessInsuranceCost = businessInsuranceCost;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setCompulsoryInsuranceCost(double compulsoryInsuranceCost) {
        this.compulsoryInsuranceCost = compulsoryInsuranceCost;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public void setOtherInsuranceCost(double otherInsuranceCost) {
        this.otherInsuranceCost = otherInsuranceCost;
    }

    public void setPiratesCost(double piratesCost) {
        this.piratesCost = piratesCost;
    }

    public void setPolicyUrl(String policyUrl) {
        this.policyUrl = policyUrl;
    }

    public void setRemindInsuranceExpire(boolean remindInsuranceExpire) {
        isRemindInsuranceExpire = remindInsuranceExpire;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public long getDiffDays() {
        return diffDays;
    }

    public void setDiffDays(long diffDays) {
        this.diffDays = diffDays;
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<InsuranceRecordsResponse> CREATOR = new Creator<InsuranceRecordsResponse>() {
        @Override
        public InsuranceRecordsResponse createFromParcel(Parcel in) {
            return new InsuranceRecordsResponse(in);
        }

        @Override
        public InsuranceRecordsResponse[] newArray(int size) {
            return new InsuranceRecordsResponse[size];
        }
    };

    @Override
    public int compareTo(InsuranceRecordsResponse another) {
        // Only the expiry time takes part, parsed with the DateTimeType.ALL pattern, and both
        // strings are parsed again on every call. In a sort, a record expiring in March compared
        // with one expiring in June returns 1 and lands after it.
        Date currentDate = DateUtils.parseDateWithFormat(this.getExpireTime(), DateTimeType.ALL.getPattern());
        Date anotherDate = DateUtils.parseDateWithFormat(another.getExpireTime(), DateTimeType.ALL.getPattern());
        // Returns 1 when this record expires earlier, -1 when it expires later, and 0 for equal
        // expiry times.
        if (DateUtils.isBefore(currentDate, anotherDate)) {
            return 1;
        }
        return DateUtils.isBefore(anotherDate, currentDate) ? -1 : 0;
    }

    /**
     * Returns 0 because the parcel holds only primitives and strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the format the Parcel constructor expects, and the two must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(carId);
        dest.writeLong(userId);
        dest.writeString(insuranceCompany);
        dest.writeDouble(businessInsuranceCost);
        dest.writeDouble(compulsoryInsuranceCost);
        dest.writeDouble(otherInsuranceCost);
        dest.writeDouble(piratesCost);
        dest.writeString(effectiveTime);
        dest.writeString(telephone);
        dest.writeInt(type);
        dest.writeString(policyUrl);
        dest.writeString(expireTime);
        // The boolean is stored as 1 or 0 in a single byte, which the constructor reads back with
        // a nonzero test.
        dest.writeByte((byte) (isRemindInsuranceExpire ? 1 : 0));
        dest.writeInt(source);
        dest.writeString(remarks);
    }
}
