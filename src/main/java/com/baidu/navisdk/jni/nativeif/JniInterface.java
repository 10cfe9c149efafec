/*
 * Stores the native engine address given at construction; the field is final, so an interface
 * keeps the same engine for its whole lifetime.
 */
package com.baidu.navisdk.jni.nativeif;

/**
 * Base of the native interfaces: each holds the address of the native navigation engine it calls
 * into; 0 means there is no engine.
 */
public abstract class JniInterface {
    private final long jniEngineAddr;

    protected JniInterface(long jniEngineAddr) {
        this.jniEngineAddr = jniEngineAddr;
    }

    public long getJniEngineAddr() {
        return jniEngineAddr;
    }
}
