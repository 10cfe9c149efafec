/*
 * Holds the account summary for the user centre: the balance and reward total, diamond and point
 * counts, role, account type, WeChat name and image, and the expiry date. The numeric values
 * arrive as strings, and their getters convert them, falling back to 0 for empty or unreadable
 * text, so callers never receive null numbers.
 */
package com.syrevan.snail.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.util.NumberFormatUtils;

/**
 * The information of user center.
 */

public class MemberInfo {
    /**
     * The balance of user's account.
     */
    @SerializedName("Amount")
    private String balance;

    /**
     * The role id of current user.
     */
    @SerializedName("BusinessRoleId")
    private int roleId;

    /**
     * The role name.
     */
    @SerializedName("RoleName")
    private String roleName;

    /**
     * User's diamond number.
     */
    @SerializedName("DiamondNumber")
    private String diamond;

    /**
     * User's ManPoint number.
     */
    @SerializedName("ManPointNumber")
    private String manPoint;

    /**
     * Total 奖励额度.
     */
    @SerializedName("RewardTotalAmount")
    private String total;

    /**
     * The type of account.
     */
    @SerializedName("AccountType")
    private int type;

    /**
     * User's wechat name.
     */
    @SerializedName("WXName")
    private String wxName;

    /**
     * User's wechat profile.
     */
    @SerializedName("WXImage")
    private String wxImage;

    /**
     * Expire date of member
     */
    @SerializedName("ExpireDate")
    private String expireDate;
    /**
     * A null or empty balance string returns 0 without calling
     * NumberFormatUtils.parseDefaultDecimal. Only non-empty text reaches the parser.
     */
    public double getBalance() {
        return !TextUtils.isEmpty(balance) ? NumberFormatUtils.parseDefaultDecimal(balance) : 0;
    }

    public String getExpireDate() {
        return expireDate;
    }

    /**
     * "42" gives 42. Text such as "12.5" or "1,000" makes Long.parseLong throw, so the stack trace
     * is printed and 0 is returned, and a null or empty string also returns 0.
     */
    public long getDiamond() {
        if(!TextUtils.isEmpty(diamond)) {
            try {
                return Long.parseLong(diamond);
            }catch(NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        }else {
            return 0;
        }
    }

    /**
     * This is parsed the same way as getDiamond: valid digits give the long value, and empty or
     * invalid text gives 0.
     */
    public long getManPoint() {
        if(!TextUtils.isEmpty(manPoint)) {
            try {
                return Long.parseLong(manPoint);
            }catch(NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        }else {
            return 0;
        }
    }

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Like getBalance, a null or empty total returns 0, and only non-empty text goes through
     * NumberFormatUtils.parseDefaultDecimal.
     */
    public double getTotal() {
        return !TextUtils.isEmpty(total) ? NumberFormatUtils.parseDefaultDecimal(total) : 0;
    }

    public int getType() {
        return type;
    }

    public String getWxImage() {
        return wxImage;
    }

    public String getWxName() {
        return wxName;
    }
}
