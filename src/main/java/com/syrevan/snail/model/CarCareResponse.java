/*
 * Carries a car id and a contact mobile number, to and from JSON, with getters and setters that
 * mutate the object in place.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;

/**
 * Caring information.
 */

public class CarCareResponse {
    /**
     * The id of current car.
     */
    @SerializedName("CarId")
    private int carId;

    /**
     * The contact mobile number.
     */
    @SerializedName("Mobile")
    String mobile;

    public int getCarId() {
        return carId;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The setters let a caller fill the object before it is serialised as a request body.
     */
    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
