package com.baidu.navisdk.util.http.center;

/** Receives the result of a request; the subtypes say in which form. */
public interface HttpCallback2 {
}
