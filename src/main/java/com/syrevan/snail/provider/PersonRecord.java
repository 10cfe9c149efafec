/*
 * Maps one row of the person table to and from Cursor, ContentValues and UserBean. The remarks
 * column carries a JSON copy of LoginInfo. fromUserBean writes it with Gson and getLoginInfo reads
 * it back, so toUserBean can restore the login-only fields such as token and roleId that have no
 * column of their own.
 */
package com.syrevan.snail.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.syrevan.snail.bean.Name;
import com.syrevan.snail.model.bean.UserBean;

public class PersonRecord implements Name {

    public int id;
    public String userId;
    public String account;
    public String password;
    public int type;
    public int age;
    public int sex;
    public String country;
    public String province;
    public String city;
    public String address;
    private String remarks;
    private int tag;

    /**
     * The cursor must be positioned on a row and contain every listed column. A missing column
     * gives index -1 for getString or getInt, so queries should use a null or full projection.
     */
    public static PersonRecord fromCursor(Cursor cursor) {
        PersonRecord person = new PersonRecord();
        person.id = cursor.getInt(cursor.getColumnIndex("id"));
        person.userId = cursor.getString(cursor.getColumnIndex("userId"));
        person.account = cursor.getString(cursor.getColumnIndex("account"));
        person.password = cursor.getString(cursor.getColumnIndex("password"));
        person.type = cursor.getInt(cursor.getColumnIndex("type"));
        person.age = cursor.getInt(cursor.getColumnIndex("age"));
        person.sex = cursor.getInt(cursor.getColumnIndex("sex"));
        person.country = cursor.getString(cursor.getColumnIndex("country"));
        person.province = cursor.getString(cursor.getColumnIndex("province"));
        person.city = cursor.getString(cursor.getColumnIndex("city"));
        person.address = cursor.getString(cursor.getColumnIndex("address"));
        person.remarks = cursor.getString(cursor.getColumnIndex("remarks"));
        person.tag = cursor.getInt(cursor.getColumnIndex("tag"));
        return person;
    }

    public final LoginInfo getLoginInfo() {
        // A null remarks value yields null, which toUserBean treats as having no login details.
        return remarks != null ? new Gson().fromJson(remarks, LoginInfo.class) : null;
    }

    public final UserBean toUserBean() {
        UserBean userBean = new UserBean();
        userBean.userId = userId;
        userBean.userName = account;
        userBean.password = password;
        userBean.userType = type;
        LoginInfo loginInfo = getLoginInfo();
        if (loginInfo != null) {
            userBean.orgId = loginInfo.orgId;
            userBean.token = loginInfo.token;
            userBean.phone = loginInfo.phone;
            userBean.wxName = loginInfo.wxName;
            userBean.wxImage = loginInfo.wxImage;
            userBean.roleId = loginInfo.roleId;
        }
        return userBean;
    }

    public final ContentValues toContentValues() {
        // The id column is left out, so an insert lets the database assign it, and an update keeps
        // the existing key.
        ContentValues contentValues = new ContentValues();
        contentValues.put("userId", userId);
        contentValues.put("account", account);
        contentValues.put("password", password);
        contentValues.put("type", type);
        contentValues.put("age", age);
        contentValues.put("sex", sex);
        contentValues.put("country", country);
        contentValues.put("province", province);
        contentValues.put("city", city);
        contentValues.put("address", address);
        contentValues.put("remarks", remarks);
        contentValues.put("tag", tag);
        return contentValues;
    }

    public final PersonRecord setTag(int tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Only the user fields, a fixed country value and the JSON remarks are overwritten. Age, sex,
     * province, city, address and tag keep their previous values.
     */
    public final PersonRecord fromUserBean(UserBean userBean) {
        userId = userBean.userId;
        account = userBean.userName;
        password = userBean.password;
        type = userBean.userType;
        country = "中国";
        remarks = new Gson().toJson(LoginInfo.fromUserBean(userBean));
        return this;
    }

    @Override
    public String name(Context context) {
        return account;
    }

    /**
     * Holds the login fields that are stored together as JSON in remarks rather than in separate
     * columns.
     */
    public static class LoginInfo {

        public int orgId;
        public String token;
        public String phone;
        public String wxName;
        public String wxImage;
        public int roleId;

        public static LoginInfo fromUserBean(UserBean userBean) {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.orgId = userBean.orgId;
            loginInfo.token = userBean.token;
            loginInfo.phone = userBean.phone;
            loginInfo.wxName = userBean.wxName;
            loginInfo.wxImage = userBean.wxImage;
            loginInfo.roleId = userBean.roleId;
            return loginInfo;
        }
    }
}
