package com.baidu.navisdk.context.support.taskscheduler;

/** Runs the SDK's background tasks for the application context. */
public interface TaskScheduler {
}
