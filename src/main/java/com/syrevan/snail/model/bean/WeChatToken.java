/*
 * Holds a WeChat OAuth token response; field names equal its JSON keys.
 */
package com.syrevan.snail.model.bean;

/**
 * 微信的access_token
 */
public class WeChatToken {

    public String access_token;
    public String openid;
    public String refresh_token;
    public String scope;
}
