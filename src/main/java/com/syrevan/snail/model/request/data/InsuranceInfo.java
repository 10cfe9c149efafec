/*
 * Holds one vehicle insurance application, which Gson maps to and from JSON through the
 * SerializedName keys and which moves between Android components as a Parcelable. Each two-sided
 * document (driving license, owner ID, user ID) is kept in one field as "front,back"; the paired
 * getters split that string, and the paired setters rebuild it while keeping the other side.
 * Vehicle photo paths share one comma-joined field that is exposed as a four-slot array. The
 * transient note and limit fields are skipped by Gson and are never written to the Parcel, so they
 * are lost when the object is parceled.
 */
package com.syrevan.snail.model.request.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.AmountLevel;
import com.syrevan.snail.model.response.data.InsuranceCompany2;
import com.syrevan.snail.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆保险信息类
 */
public class InsuranceInfo implements Parcelable {

    @SerializedName("CityId")
    public int cityCode;

    @SerializedName("InsuranceId")
    public int companyId;

    @SerializedName("InsuranceName")
    public String company;

    @SerializedName("CarType")
    public int type;

    @SerializedName("VehicleNumber")
    public String number;

    @SerializedName("CarModel")
    public String model;

    @SerializedName("DisplacementType")
    public int emissionsType;

    @SerializedName("BuyCarInvoice")
    public String invoice;

    @SerializedName("CertificateConformity")
    public String certificate;

    /**
     * Stored as "front,back" and read or written only through getLicense, getLicenseSide and their
     * two setters.
     */
    @SerializedName("DrivingLicense")
    private String license;

    @SerializedName("OtherImage")
    public String other;

    @SerializedName("VehicleInspectionVideo")
    public String media;

    /**
     * Comma-joined photo paths, accessed through getPictures and setPictures.
     */
    @SerializedName("InsuredVehicleImages")
    private String pictures;

    @SerializedName("CarOwnerName")
    public String owner;

    @SerializedName("CarOwnerMobile")
    public String ownerPhone;

    /**
     * "front,back" pair of the owner's ID images, split and rebuilt the same way as license.
     */
    @SerializedName("CarOwnerIdentificationImages")
    private String ownerAttach;

    @SerializedName("OwnerDriverLicensePositive")
    public String ownerDriverLicenseFont;

    @SerializedName("OwnerDriverLicenseBack")
    public String ownerDriverLicenseBack;

    @SerializedName("BusinessLicense")
    public String business;

    @SerializedName("ActualOwnerName")
    public String user;

    @SerializedName("ActualOwnerMobile")
    public String userPhone;

    /**
     * "front,back" pair of the actual user's ID images, handled like ownerAttach.
     */
    @SerializedName("ActualOwnerIdentificationImages")
    private String userAttach;

    @SerializedName("UserDriverLicensePositive")
    public String userDriverLicenseFont;

    @SerializedName("UserDriverLicenseBack")
    public String userDriverLicenseBack;

    @SerializedName("MailName")
    public String addressee;

    @SerializedName("MailTelephone")
    public String receivePhone;

    @SerializedName("MailAddress")
    public String address;

    @SerializedName("ResidencePermitPositive")
    public String residencePermitFont;

    @SerializedName("ResidencePermitBack")
    public String residencePermitBack;

    @SerializedName("StartTime")
    public String startTime;

    @SerializedName("CloseTime")
    public String endTime;

    @SerializedName("DeadLine")
    public String closeTime;

    @SerializedName("OtherImage1")
    public String otherImage1;

    @SerializedName("OtherImage2")
    public String otherImage2;

    @SerializedName("OtherImage3")
    public String otherImage3;

    @SerializedName("OtherImage4")
    public String otherImage4;

    /**
     * Starts at -1, meaning no level has been chosen; reset restores -1, and getAmountLevel passes
     * the raw value to AmountLevel.valueOf.
     */
    @SerializedName("ThreeInsuranceType")
    public int amountType = -1;

    @SerializedName("NumberOfCopies")
    public int numberOfCopies = 1;

    /**
     * The lists start empty here, but reset sets all three to null.
     */
    @SerializedName("AccidentInsurancePeoples")
    public List<People> peoples = new ArrayList<>();

    @SerializedName("AccidentInsurancePrices")
    public List<InsuranceCompany2.Price> prices = new ArrayList<>();

    @SerializedName("AccidentInsuranceAttachPrice")
    public List<InsuranceCompany2.Fee> fees = new ArrayList<>();

    public transient String specialNote;
    public transient int ageMax;
    public transient int numberMax;
    public transient int peopleMin;

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<InsuranceInfo> CREATOR = new Creator<InsuranceInfo>() {
        @Override
        public InsuranceInfo createFromParcel(Parcel in) {
            return new InsuranceInfo(in);
        }

        @Override
        public InsuranceInfo[] newArray(int size) {
            return new InsuranceInfo[size];
        }
    };

    public InsuranceInfo() {
        //Nothing To Do ...
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and the four otherImage
     * fields come last, after the lists. Adding, removing or reordering a field on only one side
     * shifts every later read onto the wrong field.
     */
    protected InsuranceInfo(Parcel in) {
        cityCode = in.readInt();
        companyId = in.readInt();
        company = in.readString();
        type = in.readInt();
        number = in.readString();
        model = in.readString();
        emissionsType = in.readInt();
        invoice = in.readString();
        certificate = in.readString();
        license = in.readString();
        other = in.readString();
        media = in.readString();
        pictures = in.readString();
        owner = in.readString();
        ownerPhone = in.readString();
        ownerAttach = in.readString();
        ownerDriverLicenseFont = in.readString();
        ownerDriverLicenseBack = in.readString();
        business = in.readString();
        user = in.readString();
        userPhone = in.readString();
        userAttach = in.readString();
        userDriverLicenseFont = in.readString();
        userDriverLicenseBack = in.readString();
        addressee = in.readString();
        receivePhone = in.readString();
        address = in.readString();
        residencePermitFont = in.readString();
        residencePermitBack = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        closeTime = in.readString();
        amountType = in.readInt();
        numberOfCopies = in.readInt();
        // createTypedArrayList returns null for a list that was written as null, which is the case
        // after reset, so the null survives the round trip.
        peoples = in.createTypedArrayList(People.CREATOR);
        prices = in.createTypedArrayList(InsuranceCompany2.Price.CREATOR);
        fees = in.createTypedArrayList(InsuranceCompany2.Fee.CREATOR);
        otherImage1 = in.readString();
        otherImage2 = in.readString();
        otherImage3 = in.readString();
        otherImage4 = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityCode);
        dest.writeInt(companyId);
        dest.writeString(company);
        dest.writeInt(type);
        dest.writeString(number);
        dest.writeString(model);
        dest.writeInt(emissionsType);
        dest.writeString(invoice);
        dest.writeString(certificate);
        dest.writeString(license);
        dest.writeString(other);
        dest.writeString(media);
        dest.writeString(pictures);
        dest.writeString(owner);
        dest.writeString(ownerPhone);
        dest.writeString(ownerAttach);
        dest.writeString(ownerDriverLicenseFont);
        dest.writeString(ownerDriverLicenseBack);
        dest.writeString(business);
        dest.writeString(user);
        dest.writeString(userPhone);
        dest.writeString(userAttach);
        dest.writeString(userDriverLicenseFont);
        dest.writeString(userDriverLicenseBack);
        dest.writeString(addressee);
        dest.writeString(receivePhone);
        dest.writeString(address);
        dest.writeString(residencePermitFont);
        dest.writeString(residencePermitBack);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(closeTime);
        dest.writeInt(amountType);
        dest.writeInt(numberOfCopies);
        dest.writeTypedList(peoples);
        dest.writeTypedList(prices);
        dest.writeTypedList(fees);
        dest.writeString(otherImage1);
        dest.writeString(otherImage2);
        dest.writeString(otherImage3);
        dest.writeString(otherImage4);
    }

    public AmountLevel getAmountLevel() {
        return AmountLevel.valueOf(amountType);
    }

    /**
     * Returns the text before the first comma, or the whole field if it has no comma. split drops
     * trailing empty parts, so ",b" yields "" and "," yields an empty array; the resulting index
     * error is caught, and the method returns null.
     */
    public String getLicense() {
        //行驶证正面
        if (license != null && license.contains(",")) {
            String[] list = license.split(",");
            try {
                return list[0];
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        return license;
    }

    /**
     * Returns the text after the comma, or null if there is no comma. For "a," split drops the
     * empty trailing part, so index 1 is out of range and the method returns null.
     */
    public String getLicenseSide() {
        //行驶证反面
        if (license != null && license.contains(",")) {
            String[] list = license.split(",");
            try {
                return list[1];
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Same split rule as getLicenseSide, applied to ownerAttach.
     */
    public String getOwnerBack() {
        //车主身份证反面
        if (ownerAttach != null && ownerAttach.contains(",")) {
            String[] list = ownerAttach.split(",");
            try {
                return list[1];
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Same rule as getLicense, applied to ownerAttach: without a comma, the whole value counts as
     * the front.
     */
    public String getOwnerFront() {
        //车主身份证正面
        if (ownerAttach != null && ownerAttach.contains(",")) {
            String[] list = ownerAttach.split(",");
            try {
                return list[0];
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        return ownerAttach;
    }

    /**
     * Always returns a new four-element array whose unused slots stay null. For example, "a,b"
     * becomes [a, b, null, null]. Any fifth or later path is dropped, because the copy length is
     * min(list.length, 4).
     */
    public String[] getPictures() {
        //车辆照片
        final String[] pics = new String[4];
        if (!StringUtils.isBlank(pictures)) {
            if (pictures.contains(",")) {
                final String[] list = pictures.split(",");
                System.arraycopy(list, 0, pics, 0, Math.min(list.length, pics.length));
            } else {
                pics[0] = pictures;
            }
        }
        return pics;
    }

    public String getUserBack() {
        //使用人身份证反面
        if (userAttach != null && userAttach.contains(",")) {
            String[] list = userAttach.split(",");
            try {
                return list[1];
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        return null;
    }

    public String getUserFront() {
        //使用人身份证正面
        if (userAttach != null && userAttach.contains(",")) {
            String[] list = userAttach.split(",");
            try {
                return list[0];
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        return userAttach;
    }

    /**
     * True when no plate number is set, or when number equals the fixed text used for a vehicle
     * without a plate.
     */
    public boolean isNew() {
        return StringUtils.isBlank(number) || "新车未上牌".equals(number);
    }

    /**
     * Clears the person, document and policy fields. It keeps the vehicle identity (city, company,
     * type, number, model, emissions), media, pictures, mailing details, residence-permit images
     * and the transient fields.
     */
    public void reset() {
        owner = null;
        ownerPhone = null;
        ownerAttach = null;
        ownerDriverLicenseFont = null;
        ownerDriverLicenseBack = null;
        business = null;
        user = null;
        userPhone = null;
        userAttach = null;
        userDriverLicenseFont = null;
        userDriverLicenseBack = null;
        invoice = null;
        certificate = null;
        license = null;
        other = null;
        startTime = null;
        endTime = null;
        closeTime = null;
        amountType = -1;
        numberOfCopies = 1;
        // After this, the three lists are null rather than empty, so any code that reads them
        // later must handle null.
        peoples = null;
        prices = null;
        fees = null;
        otherImage1 = null;
        otherImage2 = null;
        otherImage3 = null;
        otherImage4 = null;
    }

    /**
     * Replaces the front and keeps any back side. For license "a,b", setLicense("c") stores "c,b".
     * A blank value with back "b" stores ",b", whose front then reads as "". The back is read
     * before license is overwritten, because that is the only place it is stored.
     */
    public void setLicense(String value) {
        if (StringUtils.isBlank(value)) {
            value = "";
        }
        String side = getLicenseSide();
        if (!StringUtils.isBlank(side)) {
            value += "," + side;
        }
        license = value;
    }

    /**
     * Rebuilds the field as front plus "," plus value. License "a" with setLicenseSide("b")
     * becomes "a,b"; with no front it becomes ",b". A blank value stores only the front, which
     * clears the back.
     */
    public void setLicenseSide(String value) {
        if (StringUtils.isBlank(value)) {
            value = "";
        } else {
            value = "," + value;
        }
        String front = getLicense();
        if (!StringUtils.isBlank(front)) {
            front += value;
        } else {
            front = value;
        }
        license = front;
    }

    /**
     * Same scheme as setLicenseSide, applied to ownerAttach, with the front read through
     * getOwnerFront.
     */
    public void setOwnerBack(String value) {
        if (StringUtils.isBlank(value)) {
            value = "";
        } else {
            value = "," + value;
        }
        String front = getOwnerFront();
        if (!StringUtils.isBlank(front)) {
            front += value;
        } else {
            front = value;
        }
        ownerAttach = front;
    }

    /**
     * Same scheme as setLicense, applied to ownerAttach, keeping the back returned by
     * getOwnerBack.
     */
    public void setOwnerFront(String value) {
        if (StringUtils.isBlank(value)) {
            value = "";
        }
        String back = getOwnerBack();
        if (!StringUtils.isBlank(back)) {
            value += "," + back;
        }
        ownerAttach = value;
    }

    /**
     * Joins the paths with commas and stops at the first blank entry. So [a, b, null, d] stores
     * "a,b", and a blank first entry stores "".
     */
    public void setPictures(final String[] array) {
        final StringBuilder builder = new StringBuilder();
        for (String pic : array) {
            if (StringUtils.isBlank(pic)) {
                break;
            }
            builder.append(pic).append(",");
        }
        // drop the trailing comma, if any picture was appended
        pictures = builder.length() > 0 ? builder.toString().substring(0, builder.toString().length() - 1) : "";
    }

    /**
     * Same scheme as setLicenseSide, applied to userAttach, with the front read through
     * getUserFront.
     */
    public void setUserBack(String value) {
        if (StringUtils.isBlank(value)) {
            value = "";
        } else {
            value = "," + value;
        }
        String front = getUserFront();
        if (!StringUtils.isBlank(front)) {
            front += value;
        } else {
            front = value;
        }
        userAttach = front;
    }

    /**
     * Same scheme as setLicense, applied to userAttach, keeping the back returned by getUserBack.
     */
    public void setUserFront(String value) {
        if (StringUtils.isBlank(value)) {
            value = "";
        }
        String back = getUserBack();
        if (!StringUtils.isBlank(back)) {
            value += "," + back;
        }
        userAttach = value;
    }

    /**
     * One insured person in the AccidentInsurancePeoples list. It parcels its four strings in
     * declaration order, and the Parcel constructor reads them back in that same order.
     */
    public static class People implements Parcelable {

        @SerializedName("Name")
        public String name;

        @SerializedName("IdentificationNumber")
        public String idCard;

        @SerializedName("IdentificationEffectiveStartTime")
        public String expireStart;

        @SerializedName("TelephoneNumber")
        public String phone;

        public static final Creator<People> CREATOR = new Creator<People>() {
            @Override
            public People createFromParcel(Parcel in) {
                return new People(in);
            }

            @Override
            public People[] newArray(int size) {
                return new People[size];
            }
        };

        public People() {

        }

        protected People(Parcel in) {
            name = in.readString();
            idCard = in.readString();
            expireStart = in.readString();
            phone = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(idCard);
            dest.writeString(expireStart);
            dest.writeString(phone);
        }

    }

}
