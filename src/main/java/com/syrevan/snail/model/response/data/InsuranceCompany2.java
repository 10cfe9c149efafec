/*
 * Holds an insurance product offer: descriptive strings, limits on people, copies and age, a list
 * of price bands and a list of add-on fees. Gson parses it, and it is sent between components as a
 * Parcelable. Price and Fee are Parcelable themselves, so both lists go out with writeTypedList
 * and come back with createTypedArrayList through their CREATORs. The Parcel constructor and
 * writeToParcel must walk the same fixed order: id, seven strings, three ints, then prices and
 * fees.
 */
package com.syrevan.snail.model.response.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.Name;

import java.util.ArrayList;
import java.util.List;

public class InsuranceCompany2 implements Parcelable, Name {

    /**
     * Rebuilds an offer through the protected Parcel constructor, and Android looks up this field
     * by name on the class.
     */
    public static final Creator<InsuranceCompany2> CREATOR = new Creator<InsuranceCompany2>() {
        @Override
        public InsuranceCompany2 createFromParcel(Parcel in) {
            return new InsuranceCompany2(in);
        }

        @Override
        public InsuranceCompany2[] newArray(int size) {
            return new InsuranceCompany2[size];
        }
    };
    /**
     * One price band: begin and end are ints (1 and 9 in the sample) and price is kept as text.
     * Its parcel order is begin, end, price.
     */
    public static class Price implements Parcelable{

        // "begin": 1,
        @SerializedName("begin")
        public int begin;
        // "end": 9,
        @SerializedName("end")
        public int end;
        // "price": "310.00"
        @SerializedName("price")
        public String price;

        /**
         * Declaring the Parcel constructor removes the implicit default, so this no-arg one is
         * kept for Gson.
         */
        public Price() {
        }

        protected Price(Parcel in) {
            begin = in.readInt();
            end = in.readInt();
            price = in.readString();
        }

        /**
         * The outer Parcel constructor passes this CREATOR to createTypedArrayList to rebuild each
         * band.
         */
        public static final Creator<Price> CREATOR = new Creator<Price>() {
            @Override
            public Price createFromParcel(Parcel in) {
                return new Price(in);
            }

            @Override
            public Price[] newArray(int size) {
                return new Price[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(begin);
            dest.writeInt(end);
            dest.writeString(price);
        }
    }

    /**
     * One add-on fee held as name and price text. Its parcel order is name then price, and both
     * sides must keep that order.
     */
    public static class Fee implements Parcelable{
        // "name": "交强险+车船税+三者险50万+司机乘客意外险"
        @SerializedName("name")
        public String name;

        // "price": "3758"
        @SerializedName("price")
        public String price;

        public Fee() {
        }

        protected Fee(Parcel in) {
            name = in.readString();
            price = in.readString();
        }

        public static final Creator<Fee> CREATOR = new Creator<Fee>() {
            @Override
            public Fee createFromParcel(Parcel in) {
                return new Fee(in);
            }

            @Override
            public Fee[] newArray(int size) {
                return new Fee[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(price);
        }
    }

    // Id":14
    @SerializedName("Id")
    public int id;

    @SerializedName("Name")
    public String name;

    @SerializedName("Slogan")
    public String slogan;

    @SerializedName("TermsName")
    public String clause;

    @SerializedName("Copywriting")
    public String copyright;

    // "PriceSetting": "",
    @SerializedName("PriceSetting")
    public String priceSetting;
    @SerializedName("PriceDescription")
    public String priceDesc;

    // "CloseTime": "一直有效",
    @SerializedName("CloseTime")
    public String closeTime;

    // "PeopleMinNumber": 1,
    @SerializedName("PeopleMinNumber")
    public int peopleMin;

 // "CopiesLimit": 10,
    @SerializedName("CopiesLimit")
    public int numberMax;

 // "AgeLimit": 50,
    @SerializedName("AgeLimit")
    public int ageMax;

    @SerializedName("AccidentInsurancePrices")
    public List<Price> prices = new ArrayList<>();

    @SerializedName("AccidentInsuranceAttachPrice")
    public List<Fee> fees = new ArrayList<>();

    /**
     * prices and fees start as empty lists until Gson or a caller fills them.
     */
    public InsuranceCompany2() {
    }

    /**
     * Reads in writeToParcel's order. priceDesc is read before priceSetting, which is the reverse
     * of the field declarations, and both methods must keep that order.
     */
    protected InsuranceCompany2(Parcel in) {
        id = in.readInt();
        name = in.readString();
        slogan = in.readString();
        clause = in.readString();
        copyright = in.readString();
        priceDesc = in.readString();
        priceSetting = in.readString();
        closeTime = in.readString();

        peopleMin = in.readInt();
        numberMax = in.readInt();
        ageMax = in.readInt();

        // createTypedArrayList builds a new ArrayList using each element's CREATOR. If
        // writeTypedList was given null it returns null, so a null list comes back as null rather
        // than empty.
        prices = in.createTypedArrayList(Price.CREATOR);
        fees = in.createTypedArrayList(Fee.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(slogan);
        dest.writeString(clause);
        dest.writeString(copyright);
        dest.writeString(priceDesc);
        dest.writeString(priceSetting);
        dest.writeString(closeTime);

        dest.writeInt(peopleMin);
        dest.writeInt(numberMax);
        dest.writeInt(ageMax);

        // writeTypedList writes a count followed by each element through its own writeToParcel,
        // which matches the two createTypedArrayList calls in the constructor.
        dest.writeTypedList(prices);
        dest.writeTypedList(fees);
    }

    /**
     * Fulfils Name by returning the parsed name, and the context is not used.
     */
    @Override
    public String name(Context context) {
        return name;
    }

}
