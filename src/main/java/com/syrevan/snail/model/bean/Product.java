/*
 * Gson-filled holder for one mall product. A field stays null when the JSON lacks its Image or Url
 * key.
 */
package com.syrevan.snail.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 商城商品: its picture, and the url of the product's detail page.
 */
public class Product {

    @SerializedName("Image")
    private String image;

    @SerializedName("Url")
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
