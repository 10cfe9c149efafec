/*
 * Names the vehicle categories with their string and icon resources and converts two different
 * integer codings into them. getVehicleBrand reads the local greenDAO database for a BrandEntity
 * by its brand id.
 */
package com.syrevan.snail.bean;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.syrevan.snail.greendao.BrandEntityDao;
import com.syrevan.snail.greendao.GreenDaoManager;
import com.syrevan.snail.model.response.data.BrandEntity;

/**
 * 车辆的类型
 */
public enum VehicleType {
    /**
     * MOTORCYCLE and ELECTRIC_BICYCLE share one icon, and the other three constants share another.
     */
    CAR(0, 2131820858, 2131231567),
    MOTORCYCLE(1, 2131821271, 2131231587),
    ELECTRIC_BICYCLE(2, 2131820907, 2131231587),
    VAN(3, 2131822843, 2131231567),
    OTHER(4, 2131822517, 2131231567);

    VehicleType(int id, @StringRes int strId, @DrawableRes int icon) {
        this.id = id;
        this.strId = strId;
        this.icon = icon;
    }

    private int id;
    @StringRes
    private int strId;

    @DrawableRes
    int icon;

    public int getId() {
        return id;
    }

    public int icon() {
        return icon;
    }

    public String name(Context context) {
        return context.getResources().getString(strId);
    }

    /**
     * Matches the constants' own ids, 0 to 3, and maps every other value to OTHER.
     */
    public static VehicleType valueOf(int id) {
        switch (id) {
            case 0:
                return CAR;
            case 1:
                return MOTORCYCLE;
            case 2:
                return ELECTRIC_BICYCLE;
            case 3:
                return VAN;
            default:
                return OTHER;
        }
    }

    /**
     * Uses codes shifted up by one from valueOf: 1 is CAR and 4 is VAN. So 0 gives OTHER here,
     * while valueOf(0) gives CAR.
     */
    public static VehicleType valueOfCarType(int carType) {
        switch (carType) {
            case 1:
                return CAR;
            case 2:
                return MOTORCYCLE;
            case 3:
                return ELECTRIC_BICYCLE;
            case 4:
                return VAN;
            default:
                return OTHER;
        }
    }

    public static BrandEntity getVehicleBrand(int id) {
        // Queries the session's BrandEntityDao for the row whose BrandId equals id; greenDAO's
        // unique() returns null when no row matches.
        return GreenDaoManager.getInstance().getSession().getBrandEntityDao().queryBuilder().where(BrandEntityDao.Properties.BrandId.eq(id)).build().unique();
    }
}
