/*
 * User categories. Each has an id, a value that groups paid and free variants (1, 2 or 4), and a
 * free flag. valueOf maps ids, the is-methods test the value, id or flag, and getFree moves a type
 * to its free counterpart.
 */
package com.syrevan.snail.bean;

/**
 * 用户类型
 */
public enum UserType {

    UNKNOWN(-1, 0, true),
    ENTERPRISE(0, 1, false),
    ENTERPRISE_FREE(1, 1, true),
    PUBLIC(2, 2, false),
    PUBLIC_FREE(3, 2, true),
    PRIVATE(4, 4, false),
    PRIVATE_FREE(5, 4, true),
    SUPER_ADMIN(6, 4, false);

    private int id;

    private int value;

    private boolean free;

    UserType(int id, int value, boolean free) {
        this.id = id;
        this.value = value;
        this.free = free;
    }

    /**
     * Ids 0 to 6 give their constants; -1 and any other id give UNKNOWN, so the result is never
     * null.
     */
    public static UserType valueOf(int id) {
        switch (id) {
            case 0: return UserType.ENTERPRISE;
            case 1: return UserType.ENTERPRISE_FREE;
            case 2: return UserType.PUBLIC;
            case 3: return UserType.PUBLIC_FREE;
            case 4: return UserType.PRIVATE;
            case 5: return UserType.PRIVATE_FREE;
            case 6: return UserType.SUPER_ADMIN;
            default: return UserType.UNKNOWN;
        }
    }

    /**
     * A free type is returned as is, UNKNOWN included. Otherwise the value picks ENTERPRISE_FREE,
     * PUBLIC_FREE or PRIVATE_FREE. SUPER_ADMIN has value 4, so isPrivate is true and it maps to
     * PRIVATE_FREE.
     */
    public UserType getFree() {
        if (isFree())
            return this;
        else if (isCompany())
            return UserType.ENTERPRISE_FREE;
        else if (isPublic())
            return UserType.PUBLIC_FREE;
        else if (isPrivate())
            return UserType.PRIVATE_FREE;
        else
            return UserType.SUPER_ADMIN;
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return value;
    }

    public boolean isCompany() {
        return value == 1;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isPrivate() {
        return value == 4;
    }

    public boolean isPublic() {
        return value == 2;
    }

    /**
     * Tests the id, not the value, because SUPER_ADMIN shares value 4 with PRIVATE and
     * PRIVATE_FREE.
     */
    public boolean isSuper() {
        return id == 6;
    }
}
