/*
 * Turns a generic Observer update into an AuthListener onAuthCode call.
 */
package com.syrevan.snail.wxapi;

import java.util.Observable;

public final class AuthObserverHelper {

    public static void dispatchAuth(AuthListener authListener, Observable o, Object arg) {
        // Any argument that is not a String, null included, becomes an empty code.
        if (arg instanceof String) {
            authListener.onAuthCode((String) arg);
        } else {
            authListener.onAuthCode("");
        }
    }
}
