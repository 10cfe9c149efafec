/*
 * Holds a WeChat user's profile; field names equal its JSON keys.
 */
package com.syrevan.snail.model.bean;

public class WeChatUserInfo {

    public String headimgurl;
    public String nickname;
    public int sex;
    public String unionid;
}
