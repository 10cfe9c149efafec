/*
 * Plain data holder that Gson fills for one notice. There are only getters, so values come solely
 * from deserialisation, and a missing key leaves its field at the Java default: 0 for id, null for
 * the strings.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;

/**
 * System notice: id, title, content and creation time. JSON keys are capitalised while Java fields
 * are not; SerializedName maps them.
 */
public class NoticeInfo {

    @SerializedName("Id")
    private int id;

    @SerializedName("Title")
    private String title;

    @SerializedName("Content")
    private String content;

    @SerializedName("CreateTime")
    private String createTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
