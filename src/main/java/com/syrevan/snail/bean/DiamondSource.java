package com.syrevan.snail.bean;

/**
 * 钻石来源; the same sources and ids as ManPointSource.
 */
public enum DiamondSource {

    OTHER(0, "其他"),
    SIGN(1, "每日登录"),
    ADD_DEVICE(2, "添加设备"),
    RECHARGE(3, "单笔充值"),
    MONTHLY(4, "办理包月"),
    SHARE(5, "推荐购买"),
    DAILY(6, "每日划扣"),
    DELETE(7, "删除车辆"),
    NEWLY_ADDED(8, "新增"),
    DEDUCT(9, "扣减");

    private int id;
    private String name;

    DiamondSource(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Unmapped ids fall back to OTHER.
     */
    public static DiamondSource valueOf(int id) {
        switch (id) {
            case 1: return DiamondSource.SIGN;
            case 2: return DiamondSource.ADD_DEVICE;
            case 3: return DiamondSource.RECHARGE;
            case 4: return DiamondSource.MONTHLY;
            case 5: return DiamondSource.SHARE;
            case 6: return DiamondSource.DAILY;
            case 7: return DiamondSource.DELETE;
            case 8: return DiamondSource.NEWLY_ADDED;
            case 9: return DiamondSource.DEDUCT;
            default: return DiamondSource.OTHER;
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
