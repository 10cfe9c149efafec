/*
 * Plain Gson-mapped record of an organisation node, holding its own id, a parent id and a level,
 * and ordered by that level.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;

/**
 * 组织对象
 */
public class Organization implements Comparable<Organization> {

    /**
     * Only the capitalised key is mapped; no alternate spelling is accepted, unlike the refuelling
     * model.
     */
    @SerializedName(value = "Id")
    private int id;

    @SerializedName(value = "OrganizationName")
    private String name;

    @SerializedName(value = "OwnerName")
    private String proprietor;

    @SerializedName(value = "Mobile")
    private String mobile;

    @SerializedName(value = "Level")
    private int level;

    @SerializedName(value = "ParentOrganizationId")
    private int parentId;

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public String getProprietor() {
        return proprietor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setProprietor(String proprietor) {
        this.proprietor = proprietor;
    }

    @Override
    public int compareTo(Organization o) {
        // Ascending by level: the result is this level minus the other's, so level 1 against level
        // 3 gives -2 and the level-1 organisation sorts first, while equal levels give 0 and no
        // further ordering is applied.
        return this.level - o.level;
    }
}
