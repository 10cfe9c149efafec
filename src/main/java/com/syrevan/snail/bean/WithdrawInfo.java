/*
 * A write-only payload. Gson serialises the three fields under the capitalised keys given in
 * SerializedName, and only setters exist, so values are set and then sent, never read here.
 */
package com.syrevan.snail.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 提现信息: the payee account, the payee name and the amount as text.
 */
public class WithdrawInfo {

    @SerializedName("Account")
    private String account;

    @SerializedName("Name")
    private String name;

    @SerializedName("Amount")
    private String amount;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
