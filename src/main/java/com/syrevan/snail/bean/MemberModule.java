/*
 * Member entries, each with an id, a label string resource and an icon drawable. getName resolves
 * the label through the given Context's resources, while stringId returns the raw resource id. Ids
 * are 0, 2 and 3, so getId differs from ordinal() for RECHARGE and EXPLAIN.
 */
package com.syrevan.snail.bean;

import android.content.Context;

import com.syrevan.snail.R;

/**
 * 会员模块
 */
public enum MemberModule {

    LOGIN(0,R.string.article_share_login, R.drawable.ic_wechat_logo),
    RECHARGE(2, R.string.article_share_recharge, R.drawable.ic_order),
    EXPLAIN(3, R.string.article_share_explain, R.drawable.ic_explain);

    private int id;
    private int strId;
    private int icon;

    MemberModule(int id, int strId, int icon) {
        this.id = id;
        this.strId = strId;
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName(Context context) {
        return context.getResources().getString(strId);
    }

    public int stringId() {
        return strId;
    }
}
