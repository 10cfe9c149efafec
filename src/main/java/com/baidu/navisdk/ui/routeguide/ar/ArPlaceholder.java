/*
 * Gives one method whose every call ends in a thrown exception.
 */
package com.baidu.navisdk.ui.routeguide.ar;

public final class ArPlaceholder {

    /**
     * 未实现，调用即抛出 NullPointerException
     */
    public final void execute() {
        throw null;
    }
}
