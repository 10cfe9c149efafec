/*
 * Holds a car brand with an id, a name and an index string. It gives the uppercase first character
 * of that string for grouping, with '#' as the fallback.
 */
package com.syrevan.snail.model.response.data;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.util.StringUtils;

public class MotorBrand {
    @SerializedName("Id")
    private int id; // 品牌ID
    @SerializedName("CarBrand")
    private String name; // 品牌名称
    /**
     * The '#' default stays when the JSON has no OrderIndex key, because Gson builds the object
     * through the no-arg constructor.
     */
    @SerializedName("OrderIndex")
    private String letters = "#"; // 品牌名称对应的首字母

    private Long autoId;

    public MotorBrand() {
    }

    /**
     * Stores letters as given, without the '#' fallback that setLetters applies.
     */
    public MotorBrand(Long autoId, int id, String name, String letters) {
        this.autoId = autoId;
        this.id = id;
        this.name = name;
        this.letters = letters;
    }

    public Long getAutoId() {
        return autoId;
    }

    public int getId() {
        return id;
    }

    /**
     * For example, letters "bm" gives 'B'. When StringUtils.isBlank reports letters as blank, '#'
     * is returned instead.
     */
    public char getIndex() {
        if (!StringUtils.isBlank(letters))
            return letters.toUpperCase().charAt(0);
        return '#';
    }

    public String getLetters() {
        return StringUtils.defaultIfNull(letters, "#");
    }

    public String getName() {
        return name;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLetters(String letters) {
        this.letters = StringUtils.defaultIfNull(letters, "#");
    }

    public void setName(String name) {
        this.name = name;
    }
}
