/*
 * Wraps a violation list parsed by Gson together with an engine number, a frame number and a flag
 * read from the IsSetViolate key.
 */
package com.syrevan.snail.model.response.data;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class ViolationData {

    @SerializedName("IsSetViolate")
    private boolean boundLicense;

    @SerializedName("EngineNumber")
    private String en;

    @SerializedName("data")
    private List<Violation> list;

    @SerializedName("FrameNumber")
    private String vin;

    public String getEn() {
        return en;
    }

    /**
     * Returns an immutable empty list when the JSON had no data entry, so callers can iterate
     * without a null check but cannot add to the result.
     */
    public List<Violation> getList() {
        return list == null ? Collections.emptyList() : list;
    }

    public String getVin() {
        return vin;
    }

    public boolean isBoundLicense() {
        return boundLicense;
    }
}
