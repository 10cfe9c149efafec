/*
 * Holds one shared Observable, created lazily by a holder class, that broadcasts a PayResult to
 * registered observers. A PayResult pairs a Tag outcome with a message. publish sets the changed
 * flag before notifying, because notifyObservers delivers nothing otherwise.
 */
package com.syrevan.snail.wxapi;

import java.util.Observable;

public class PayObservable extends Observable {

    public static class PayResult {

        /**
         * Outcome class of the payment; the message carries extra detail as text.
         */
        public final Tag tag;

        public final String message;

        public PayResult(Tag tag, String message) {
            this.tag = tag;
            this.message = message;
        }
    }

    // 结果标识
    public enum Tag {
        SUCCESS, FAILED, CANCEL, UNKNOWN
    }

    private PayObservable() {
    }

    public static PayObservable getInstance() {
        return PayInstanceHolder.instance;
    }

    private static final class PayInstanceHolder {
        private static PayObservable instance = new PayObservable();
    }

    /**
     * 调用此方法更新数据
     */
    public void publish(PayResult result) {
        setChanged();
        notifyObservers(result);
    }
}
