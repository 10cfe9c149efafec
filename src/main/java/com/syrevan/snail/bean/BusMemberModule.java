/*
 * Three member-page modules, each bundling an id, a string resource for its title and a drawable
 * resource for its icon.
 */
package com.syrevan.snail.bean;

import android.content.Context;

import com.syrevan.snail.R;

public enum BusMemberModule {
    EXPLAIN(0, R.string.member_explain, R.drawable.ic_explain),
    INVOICE(1, R.string.member_invoice, R.drawable.ic_invoice),
    RECHARGE(2, R.string.member_recharge, R.drawable.ic_recharge);

    private int id;
    private int strId;
    private int icon;

    BusMemberModule(int id, int strId, int icon) {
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

    /**
     * Resolves the title from strId through the Context's resources, while stringId() hands back
     * the raw id for callers that resolve it themselves.
     */
    public String getName(Context context) {
        return context.getResources().getString(strId);
    }
    public int stringId() {
        return strId;
    }
}
