/*
 * Read-only holder for one video entry deserialised by Gson. Its JSON keys are lower case, unlike
 * the capitalised keys of the server models, and a missing key leaves its field null.
 */
package com.syrevan.snail.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 商学院视频 from the bundled video.json: title, snapshot image and the page that plays it.
 */
public class Video {

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
