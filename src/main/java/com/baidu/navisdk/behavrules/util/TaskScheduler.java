/*
 * Runs Runnables after a delay, either on the main thread or on one background HandlerThread that
 * starts when the single instance is built. The remove methods cancel pending runs of the same
 * Runnable instance.
 */
package com.baidu.navisdk.behavrules.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class TaskScheduler {
    private static TaskScheduler instance;

    private HandlerThread workerThread;
    private Handler mainHandler;
    private Handler workerHandler;

    private TaskScheduler(){
        mainHandler = new Handler(Looper.getMainLooper());
        startWorkerThread();
    }

    public static TaskScheduler getInstance(){
        if(instance == null){
            synchronized (TaskScheduler.class){
                if(instance == null){
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * The null check keeps one worker thread per instance. The handler is bound to that thread's
     * looper, so worker tasks run one at a time.
     */
    private void startWorkerThread(){
        if(workerThread == null){
            workerThread = new HandlerThread("BNAsrWorkCentersubThread");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
    }

    public void removeFromMain(Runnable runnable){
        mainHandler.removeCallbacks(runnable);
    }

    public void postToMainDelayed(Runnable runnable, long delay){
        mainHandler.postDelayed(runnable, delay);
    }

    /**
     * Removal matches by Runnable identity, so callers must keep the object they posted.
     */
    public void removeFromWorker(Runnable runnable){
        workerHandler.removeCallbacks(runnable);
    }

    public void postToWorkerDelayed(Runnable runnable, long delay){
        workerHandler.postDelayed(runnable, delay);
    }
}
