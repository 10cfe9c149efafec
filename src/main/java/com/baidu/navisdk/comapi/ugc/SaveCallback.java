package com.baidu.navisdk.comapi.ugc;

/** Told when a UGC listener has saved its state. */
public interface SaveCallback {
}
