/*
 * Holds the share links for several sections, as Gson fills them from the JSON keys named in each
 * annotation. The fields are read-only through plain getters, and none has a setter.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;

/**
 * All of sharing information.
 */

public class AllShare {

    /**
     * 车中心 分享
     */
    @SerializedName("centerShare")
    private String centerUrl;

    /**
     * 亿百投 分享
     */
    @SerializedName("ebikeShare")
    private String ebikeUrl;

    /**
     * 摩比投 分享
     */
    @SerializedName("motobikeShare")
    private String motobikeUrl;

    /**
     * 私人投 分享
     */
    @SerializedName("privateShare")
    private String privateUrl;

    /**
     * 重车防盗 分享
     */
    @SerializedName("heavyMachineStealingShare")
    private String protectionUrl;

    /**
     * Maps the "publicShare" key, in the same way as the other share links above.
     */
    @SerializedName("publicShare")
    private String publicUrl;

    /**
     * Each getter returns null when its JSON key was missing, because Gson leaves an absent field
     * at its default.
     */
    public String getCenterUrl() {
        return centerUrl;
    }

    public String getEbikeUrl() {
        return ebikeUrl;
    }

    public String getMotobikeUrl() {
        return motobikeUrl;
    }

    public String getPrivateUrl() {
        return privateUrl;
    }

    public String getProtectionUrl() {
        return protectionUrl;
    }

    public String getPublicUrl() {
        return publicUrl;
    }
}
