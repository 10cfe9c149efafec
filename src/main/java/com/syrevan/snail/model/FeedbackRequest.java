/*
 * Builds a feedback submission that is sent as JSON. It carries the user id, the content text, an
 * optional photo link, a time string and a platform code. The caller sets each value through
 * setters, and the class does no validation or formatting.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;

/**
 * The feedback request.
 */

public class FeedbackRequest {

    @SerializedName("UserId")
    private long userId;

    /**
     * The feedback content describes what there is problematic about the product,
     * or it describes your proposal very well.
     */
    @SerializedName("Content")
    private String content;

    @SerializedName("PhotoUrl")
    private String photoUrl;

    /**
     * The time is stored as whatever string the caller supplies. Nothing here formats it or checks
     * it.
     */
    @SerializedName("FeedbackTime")
    private String time;

    /**
     * Defaults to 1, so the request reports platform 1 unless setPlatform is called.
     */
    @SerializedName("Platform")
    private int platform = 1;

    public String getContent() {
        return content;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getPlatform() {
        return platform;
    }

    public String getTime() {
        return time;
    }

    public long getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
