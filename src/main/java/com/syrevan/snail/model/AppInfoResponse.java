/*
 * Describes the newest app package reported by the server: its size, download link, release text,
 * version number and name, and whether updating is forced. Gson fills the fields from the
 * capitalised JSON keys, and callers read them through getters only.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;

/**
 * Contains version information of the latest apk comes from the server.
 */

public class AppInfoResponse {

    @SerializedName("ApkSize")
    private long apkSize;

    @SerializedName("ApkUrl")
    private String apkUrl;

    @SerializedName("Content")
    private String message;

    /**
     * Starts at 1, so a response without a "Platform" key still reports 1, because Gson runs the
     * default constructor before it sets fields.
     */
    @SerializedName("Platform")
    private int platform = 1;

    @SerializedName("ReleaseTime")
    private String releaseTime;

    /**
     * This is a plain int, so an update check can compare it numerically with the installed
     * version code instead of comparing the name strings.
     */
    @SerializedName("VersionNumber")
    private int versionCode;

    @SerializedName("Version")
    private String versionName;

    @SerializedName("IsForcedUpdate")
    private boolean isForcedUpdate;

    public long getApkSize() {
        return apkSize;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getMessage() {
        return message;
    }

    public int getPlatform() {
        return platform;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForcedUpdate() {return isForcedUpdate;}
}
