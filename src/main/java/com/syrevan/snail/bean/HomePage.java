/*
 * Lists the bottom tabs of the main screen. Each tab ties together a tag, a layout, a title
 * string, a selector icon and the fragment class shown for it. getPages picks which tabs a user
 * sees from the UserType, and the getters hand each part to the caller.
 */
package com.syrevan.snail.bean;

import com.syrevan.snail.R;
import com.syrevan.snail.main.InsuranceFragment;
import com.syrevan.snail.main.ManageFragment;
import com.syrevan.snail.main.MineFragment;
import com.syrevan.snail.main.PrivateFragment;
import com.syrevan.snail.main.WalletFragment;

/**
 * 主界面
 */
public enum HomePage {

    PRIVATE("0", R.layout.activity_main_content, R.string.fragment_private_central, R.drawable.selector_bottom_central, PrivateFragment.class),
    MANAGE("1", R.layout.activity_main_content, R.string.fragment_occupation_manager, R.drawable.selector_bottom_manage,ManageFragment.class),
    INSURANCE("2", R.layout.activity_main_content, R.string.fragment_insurance, R.drawable.selector_bottom_insurance, InsuranceFragment.class),
    WALLET("3", R.layout.activity_main_content, R.string.fragment_wallet, R.drawable.selector_bottom_wallet, WalletFragment.class),
    MINE("4", R.layout.activity_main_content, R.string.fragment_mine, R.drawable.selector_bottom_mine, MineFragment.class);

    /**
     * Tag is the tab's position written as a string, "0" to "4" in declaration order, so it stays
     * the same whichever subset getPages returns.
     */
    private String tag;
    private int layoutId;
    private int title;
    private int icon;
    /**
     * The fragment class is kept as a Class, not an instance, so nothing is created until a caller
     * instantiates it.
     */
    private Class<?> content;

    HomePage(String tag, int layoutId, int title, int icon, Class<?> content) {
        this.tag = tag;
        this.layoutId = layoutId;
        this.title = title;
        this.icon = icon;
        this.content = content;
    }

    /**
     * Types with value 4 (PRIVATE, PRIVATE_FREE and SUPER_ADMIN) get PRIVATE, WALLET and MINE.
     * Every other type, UNKNOWN included, gets MANAGE and MINE. Each call builds a new array, and
     * a null type throws NullPointerException.
     */
    public static HomePage[] getPages(UserType type) {
        if (type.isPrivate())
        return new HomePage[]{PRIVATE, WALLET, MINE};
        else {
            return new HomePage[]{MANAGE, MINE};
        }
    }

    public Class<?> getContent() {
        return content;
    }

    public int getIcon() {
        return icon;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getTag() {
        return tag;
    }

    public int getTitle() {
        return title;
    }
}
