/*
 * Record line contract: an amount, a cause and a time string.
 */
package com.syrevan.snail.bean;

public interface RecordDetail {

    double getAmount();

    String getCause();

    String getTime();

}
