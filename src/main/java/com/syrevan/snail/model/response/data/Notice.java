/*
 * Holds one notice's id, title and content as Gson parses them.
 */
package com.syrevan.snail.model.response.data;

import com.google.gson.annotations.SerializedName;

public class Notice {
    @SerializedName("Id")
    public int id;
    @SerializedName("Content")
    public String content;
    @SerializedName("Title")
    public String title;
}
