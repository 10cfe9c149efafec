/*
 * Ties each numeric vehicle state to the string, color and drawable resources used to show it.
 * valueOf turns a state code into a constant. getDrawable picks between the car drawable and the
 * two-wheeler drawable by way of VehicleType's car-type codes.
 */
package com.syrevan.snail.bean;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * <p><b>Package:</b>com.syrevan.snail.bean </p>
 * <p><b>Project:</b> Snail </p>
 * <p><b>Classname:</b> VehicleState </p>
 * <p><b>Description:</b> 交通工具状态 </p>
 */
public enum VehicleState {
    /**
     * ALL has the code -1 and uses RUNNING's resources apart from its string; valueOf never
     * returns it.
     */
    ALL(-1, 2131820647, 2131099858, 2131231610, 2131231604, 2131231607, 2131099841),
    OFFLINE(0, 2131822506, 2131099857, 2131231609, 2131231603, 2131231606, 2131099840),   // 离线
    RUNNING(1, 2131822660, 2131099858, 2131231610, 2131231604, 2131231607, 2131099841),  // 行驶
    MOTIONLESS(2, 2131821241, 2131099859, 2131231611, 2131231605, 2131231608, 2131099842),     // 静止
    ILLEGALLY(3, 2131822660, 2131099858, 2131231610, 2131231604, 2131231607, 2131099841),  // 非法点火
    ;

    private int state;
    @StringRes
    private int strId;

    @ColorRes
    private int textColor;

    @DrawableRes
    private int icon;

    @DrawableRes
    private int carDrawable;
    @DrawableRes
    private int motorDrawable;
    @ColorRes
    private int bgColor;

    VehicleState(int state, @StringRes int strId, @ColorRes int textColor, @DrawableRes int icon, @DrawableRes int carDrawable, @DrawableRes int motorDrawable, @ColorRes int bgColor) {
        this.state = state;
        this.strId = strId;
        this.textColor = textColor;
        this.icon = icon;
        this.carDrawable = carDrawable;
        this.motorDrawable = motorDrawable;
        this.bgColor = bgColor;
    }

    /**
     * Unknown codes fall back to OFFLINE, so valueOf(-1) gives OFFLINE rather than ALL, and
     * valueOf(7) also gives OFFLINE.
     */
    public static VehicleState valueOf(int vehicleState) {
        switch (vehicleState) {
            case 0:
                return OFFLINE;
            case 1:
                return RUNNING;
            case 2:
                return MOTIONLESS;
            case 3:
                return ILLEGALLY;
            default:
                return OFFLINE;
        }
    }

    public int getBgColor() {
        return bgColor;
    }

    @StringRes
    public int stringId() {
        return strId;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    @DrawableRes
    public int getDrawable(int vehicleType) {
        switch (VehicleType.valueOfCarType(vehicleType)) {
            case MOTORCYCLE:
            case ELECTRIC_BICYCLE:
                return motorDrawable;
            default:
                return carDrawable;
        }
    }

    @ColorRes
    public int getTextColor() {
        return textColor;
    }

    public int getState() {
        return state;
    }
}
