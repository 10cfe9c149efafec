/*
 * Holds one insurance type, with an id, a name and a deletion flag, either parsed by Gson or built
 * from an id and a name.
 */
package com.syrevan.snail.model.response.data;

import com.google.gson.annotations.SerializedName;

public class Insurance {
    // "id": "1",
    @SerializedName("Id")
    public int id;
    // "name": "第三者责任险",
    @SerializedName("Name")
    public String name;

    // "IsDel": false
    @SerializedName("IsDel")
    public boolean isDel;

    /**
     * isDel is left at false, the default for a boolean field.
     */
    public Insurance(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * id
     */
    public static final int THIRD = 1;
    /**
     * These continue THIRD's 1 with the ids 2, 3 and 4, one constant for each id.
     */
    public static final int COMPULSORY = 2;
    public static final int ACCIDENT = 3;
    public static final int SAFEGUARD = 4;
}
