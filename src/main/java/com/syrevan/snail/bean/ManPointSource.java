/*
 * Sources of a points change, each with a numeric id, a fixed label and the sign of the change.
 */
package com.syrevan.snail.bean;

/**
 * 人点来源
 */
public enum ManPointSource {

    OTHER(0, "其他", 1),
    SIGN(1, "每日登录", 1),
    ADD_DEVICE(2, "添加设备", 1),
    RECHARGE(3, "单笔充值", 1),
    MONTHLY(4, "办理包月", 1),
    SHARE(5, "推荐购买", 1),
    DAILY(6, "每日划扣", -1),
    DELETE(7, "删除车辆", -1),
    NEWLY_ADDED(8, "新增", 1),
    DEDUCT(9, "扣减", -1);

    private int id;
    private String name;
    /**
     * State is 1 for sources that add points and -1 for DAILY, DELETE and DEDUCT. For example, 5
     * points from DAILY times its state gives -5.
     */
    private int state;

    ManPointSource(int id, String name, int state) {
        this.id = id;
        this.name = name;
        this.state = state;
    }

    /**
     * Ids 1 to 9 map to their constants; 0 and any other number give OTHER, so the result is never
     * null.
     */
    public static ManPointSource valueOf(int id) {
        switch (id) {
            case 1: return ManPointSource.SIGN;
            case 2: return ManPointSource.ADD_DEVICE;
            case 3: return ManPointSource.RECHARGE;
            case 4: return ManPointSource.MONTHLY;
            case 5: return ManPointSource.SHARE;
            case 6: return ManPointSource.DAILY;
            case 7: return ManPointSource.DELETE;
            case 8: return ManPointSource.NEWLY_ADDED;
            case 9: return ManPointSource.DEDUCT;
            default: return ManPointSource.OTHER;
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
