/*
 * Wraps the raw result map from the payment SDK and keeps only its resultStatus entry; every other
 * entry is dropped.
 */
package com.syrevan.snail.pay.alipay;

import java.util.Map;

/**
 * The outcome of PayTask.payV2, whose map carries the status code under "resultStatus".
 */
public class AlipayResult {

    private String resultStatus;

    /**
     * A null map leaves the status null, which no caller counts as paid.
     */
    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            // A map that lacks the key also leaves the status null.
            resultStatus = rawResult.get("resultStatus");
        }
    }

    /**
     * "9000" success, "8000"/"6004" unknown, "6001" cancelled; anything else failed.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
