/*
 * Kinds of record, each holding six resource ids: name, color, icon, title, description and
 * background selector. The getters only return these ids; turning them into text, colors or
 * drawables is left to the caller.
 */
package com.syrevan.snail.bean;

import com.syrevan.snail.R;

/**
 * 记录
 */
public enum Record {

    INSURANCE(2131821112, R.color.insurance_record, R.drawable.ic_insurance_record, 2131822627, 2131822619, R.drawable.selector_insurance),
    RENEWAL(2131822628, R.color.renewal_record, R.drawable.ic_renewal_record, 2131822628, 2131822619, R.drawable.selector_renewal),
    REPAIR(R.string.repair, R.color.repair_record, R.drawable.ic_maintenance_record, R.string.repair, R.string.completed_repair, R.drawable.selector_repair),
    OTHER(R.string.other, R.color.other_record, R.drawable.ic_other_record, R.string.other, R.string.other_content, R.drawable.selector_other);

    /**
     * All six fields are resource ids, not resolved values. REPAIR and OTHER use one string id for
     * both name and title.
     */
    private int name;
    private int color;
    private int icon;
    private int title;
    private int desc;
    private int bg;

    Record(int name, int color, int icon, int title, int desc, int bg) {
        this.name = name;
        this.color = color;
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.bg = bg;
    }

    public int getBackground() {
        return bg;
    }

    public int getColor() {
        return color;
    }

    public int getDesc() {
        return desc;
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }

    public int getTitle() {
        return title;
    }

}
