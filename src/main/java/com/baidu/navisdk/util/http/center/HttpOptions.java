package com.baidu.navisdk.util.http.center;

/** Options of one request; a request without options uses a default instance. */
public class HttpOptions {
}
