package com.baidu.navisdk.context.support.logger;

/** Writes the SDK's logs for the application context. */
public interface Logger {
}
