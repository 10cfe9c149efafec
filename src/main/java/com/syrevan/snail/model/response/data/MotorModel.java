/*
 * Holds one car model as Gson parses it: an id, a brand name, displacement text and a model name.
 */
package com.syrevan.snail.model.response.data;

import com.google.gson.annotations.SerializedName;

public class MotorModel {
    // "Id": 999,
    @SerializedName("Id")
    public int id;
    // "CarBrand": "福特",
    @SerializedName("CarBrand")
    public String brand;
    // "Displacement": "2.0L",
    @SerializedName("Displacement")
    public String emissions;
    // "Name": "福特金牛座100"
    @SerializedName("Name")
    public String name;
}
