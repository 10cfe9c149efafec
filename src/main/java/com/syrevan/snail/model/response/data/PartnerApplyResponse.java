/*
 * Gson-filled holder for the single Status field of the answer. It is null when the key is
 * missing.
 */
package com.syrevan.snail.model.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a partner application; the status is passed on to the view as text.
 */
public class PartnerApplyResponse {

    @SerializedName("Status")
    private String status;

    public String getStatus() {
        return status;
    }
}
