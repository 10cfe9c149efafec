/*
 * Holds one shared Observable, created lazily by a holder class on the first getInstance call. It
 * pushes an auth code string to every registered observer.
 */
package com.syrevan.snail.wxapi;

import java.util.Observable;

public class AuthObservable extends Observable {

    private AuthObservable() {
    }

    public static AuthObservable getInstance() {
        return AuthInstanceHolder.instance;
    }

    private static final class AuthInstanceHolder {
        private static AuthObservable instance = new AuthObservable();
    }

    /**
     * 调用此方法更新数据
     */
    public void publishCode(String code) {
        // Without setChanged, notifyObservers skips every observer.
        setChanged();
        notifyObservers(code);
    }
}
