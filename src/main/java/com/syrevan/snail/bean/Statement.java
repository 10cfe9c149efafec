/*
 * Statement line contract: a count, a numeric source and a time string.
 */
package com.syrevan.snail.bean;

public interface Statement {

    int count();

    int source();

    String time();

}
