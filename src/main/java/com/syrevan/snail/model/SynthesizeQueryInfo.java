/*
 * Gson model of one row of combined query data: a user's id, mobile number, registration time,
 * counts of recommended and subordinate users, organisation name and role name. It has getters
 * only, so no code in this class changes the values after Gson fills them.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;

/**
 * 综合查询数据
 */
public class SynthesizeQueryInfo {

    @SerializedName(value = "Id")
    private int id;

    @SerializedName(value = "Mobile")
    private String mobile;

    /**
     * RegisterTime is kept as the response string and returned by getTime without parsing.
     */
    @SerializedName(value = "RegisterTime")
    private String time;

    @SerializedName(value = "RecommendUserNumber")
    private int recommendUsers;

    @SerializedName(value = "SubUserNumber")
    private int subUsers;

    @SerializedName(value = "OrganizationName")
    private String orgName;

    @SerializedName(value = "RoleName")
    private String roleName;

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getRecommendUsers() {
        return recommendUsers;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getSubUsers() {
        return subUsers;
    }

    public String getTime() {
        return time;
    }
}
