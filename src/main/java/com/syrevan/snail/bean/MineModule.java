/*
 * Menu entries, each pairing an id with a fixed label and a drawable icon. The ids are 0, 2, 3, 4,
 * 6 and 7, so getId differs from ordinal() from RECHARGE on; there is no lookup by id.
 */
package com.syrevan.snail.bean;

import com.syrevan.snail.R;

/**
 * 我的模块
 */
public enum MineModule {

    ABOUT(0, "关于我们", R.drawable.ic_launcher),
    RECHARGE(2, "充值中心", R.drawable.ic_recharge),
    SERVICE(3, "客服中心", R.drawable.ic_feedback),
    RETURN(4, "我要退货", R.drawable.ic_return),
    NOTICE(6, "系统公告", R.drawable.ic_notice),
    MANUALS(7, "产品说明书", R.drawable.ic_user_manual);

    private int id;
    private String name;
    private int icon;

    MineModule(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
