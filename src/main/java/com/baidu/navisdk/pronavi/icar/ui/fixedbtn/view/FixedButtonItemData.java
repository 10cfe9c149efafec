/*
 * Describes one fixed-button item by an identifier, an icon resource and an icon tint colour id.
 * Only the icon can change after construction, and equality and hashing cover all three fields.
 */
package com.baidu.navisdk.pronavi.icar.ui.fixedbtn.view;

/**
 * 默认item bean class
 */
public final class FixedButtonItemData {

    /**
     * 唯一标识
     */
    private final int id;

    /**
     * 资源ID
     */
    private int iconRes;

    /**
     * The tint colour id is supplied only by the constructor and has no setter, so changing it
     * needs a new item.
     */
    private int iconTintColorId;

    public FixedButtonItemData(int id, int iconRes, int iconTintColorId) {
        this.id = id;
        this.iconRes = iconRes;
        this.iconTintColorId = iconTintColorId;
    }

    public final int getIconRes() {
        return iconRes;
    }

    /**
     * Changing iconRes changes equals and hashCode. An item already held in a hash-based set, or
     * used as a map key, will no longer be found after this call.
     */
    public final void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public final int getIconTintColorId() {
        return iconTintColorId;
    }

    public final int getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FixedButtonItemData)) return false;

        FixedButtonItemData that = (FixedButtonItemData) other;

        if (id != that.id) return false;
        if (iconRes != that.iconRes) return false;
        return iconTintColorId == that.iconTintColorId;
    }

    @Override
    public int hashCode() {
        // The fields are folded in the order id, iconRes, tint. For example, id 1, iconRes 2 and
        // tint 3 gives (31*1+2)*31+3 = 1026.
        int result = id;
        result = 31 * result + iconRes;
        result = 31 * result + iconTintColorId;
        return result;
    }

    @Override
    public String toString() {
        // The printed label is RGItemData, not the class name.
        return "RGItemData(" +
                "id=" + id +
                ", iconRes=" + iconRes +
                ", iconTintColorId=" + iconTintColorId +
                ")";
    }
}
