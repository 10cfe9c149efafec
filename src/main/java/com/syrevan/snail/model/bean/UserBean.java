/*
 * Holds the signed-in user's account data: Gson fills the annotated fields from server JSON, and
 * the bean travels between Android components as a Parcel. fromJson and toJson use their own
 * lowercase key set, which also covers userType and password. Those two fields are transient, so
 * Gson skips them. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so any field added or moved must change in both places together.
 */
package com.syrevan.snail.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.UserType;
import com.syrevan.snail.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户Bean
 */
public class UserBean implements Parcelable {

    /**
     * Gson fills this from either the "UserId" or the "Id" key, whichever the response carries.
     */
    @SerializedName(value = "UserId", alternate = "Id")
    public String userId;
    @SerializedName("UserName")
    public String userName;
    @SerializedName(value = "OrgId", alternate = "OrganizationId")
    public int orgId;
    @SerializedName("RoleId")
    public int roleId;
    @SerializedName("Token")
    public String token;
    @SerializedName("Mobile")
    public String phone;
    @SerializedName("WXName")
    public String wxName;
    @SerializedName("WXImage")
    public String wxImage;

    /**
     * Transient, so Gson neither reads nor writes it; -1 stays until fromJson, setUserType or a
     * Parcel sets it.
     */
    public transient int userType = -1;
    public transient String password;

    public UserBean() {
    }

    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    /**
     * Order follows writeToParcel, not declaration order; roleId comes after wxImage here, and
     * reading out of order would shift every later value.
     */
    public UserBean(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.orgId = in.readInt();
        this.token = in.readString();
        this.phone = in.readString();
        this.wxName = in.readString();
        this.wxImage = in.readString();
        this.roleId = in.readInt();
        this.userType = in.readInt();
        this.password = in.readString();
    }

    /**
     * Maps null to an empty string, so toJson writes "" instead of a JSON null for unset text
     * fields.
     */
    private String notNull(String str) {
        return StringUtils.nullToEmpty(str);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fills this same instance and returns it. optString gives "" and optInt gives the stated
     * default for missing keys. If the text is not valid JSON, the constructor throws before any
     * field is touched, so the old values remain. The phone field comes from the "mobile" key.
     */
    public UserBean fromJson(String json) {
        try {
            JSONObject bean = new JSONObject(json);
            userId = bean.optString("userId");
            userName = bean.optString("userName");
            orgId = bean.optInt("orgId", 0);
            token = bean.optString("token");
            phone = bean.optString("mobile");
            wxName = bean.optString("wxName");
            wxImage = bean.optString("wxImage");
            roleId = bean.optInt("roleId", 0);
            userType = bean.optInt("userType", -1);
            password = bean.optString("password");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String getMobile() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Returns 0 when userId is null or not numeric, since Long.parseLong throws
     * NumberFormatException for both; "42" gives 42L.
     */
    public Long getUserId() {
        try {
            return Long.parseLong(userId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public String getUserName() {
        return userName;
    }

    public UserType getUserType() {
        return UserType.valueOf(userType);
    }

    public void setMobile(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Stores only the type's numeric id; a null type throws NullPointerException.
     */
    public void setUserType(UserType type) {
        this.userType = type.getId();
    }

    /**
     * Keys match fromJson, so fromJson(toJson()) restores every field. If building the JSONObject
     * fails, the method instead concatenates the same keys by hand, with single quotes and
     * unescaped values.
     */
    public String toJson() {
        try {
            JSONObject bean = new JSONObject();
            bean.put("userId", notNull(userId));
            bean.put("userName", notNull(userName));
            bean.put("orgId", orgId);
            bean.put("token", notNull(token));
            bean.put("mobile", notNull(phone));
            bean.put("wxName", notNull(wxName));
            bean.put("wxImage", notNull(wxImage));
            bean.put("roleId", roleId);
            bean.put("userType", userType);
            bean.put("password", notNull(password));
            return bean.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{'userId':'" + notNull(userId)
                + "','userName':'" + notNull(userName)
                + "','orgId':" + orgId
                + ",'token':'" + notNull(token)
                + "','mobile':'" + notNull(phone)
                + "','wxName':'" + notNull(wxName)
                + "','wxImage':'" + notNull(wxImage)
                + "','roleId':" + roleId
                + ",'userType':" + userType
                + ",'password':'" + notNull(password) + "'}";
    }

    /**
     * Write order must stay identical to the Parcel constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeInt(this.orgId);
        dest.writeString(this.token);
        dest.writeString(this.phone);
        dest.writeString(this.wxName);
        dest.writeString(this.wxImage);
        dest.writeInt(this.roleId);
        dest.writeInt(this.userType);
        dest.writeString(this.password);
    }
}
