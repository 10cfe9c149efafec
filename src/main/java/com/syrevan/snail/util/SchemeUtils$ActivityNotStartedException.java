/*
 * A checked exception with no state beyond a fixed serialVersionUID.
 */
package com.syrevan.snail.util;

public class SchemeUtils$ActivityNotStartedException extends Exception {
    private static final long serialVersionUID = 1;
}
