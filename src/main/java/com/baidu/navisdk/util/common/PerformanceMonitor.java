/*
 * Measures how long named operations take, logs each duration, and toasts any over 300 ms when a
 * context is given. Public recordStart and recordEnd read the wall-clock time on the caller's
 * thread, pack the key segments and that time into one "::"-joined string, and post it to a
 * HandlerThread. The handler splits the string again, parses the last part as the time and
 * dispatches on msg.what to the private overloads. Those keep a queue of start times per key, and
 * each end pops the oldest start of the same key to get the duration. Every path is skipped while
 * LogModule.COMMON is disabled, and the caches and thread fields are guarded by one static lock
 * shared by all instances.
 */
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class PerformanceMonitor {
    private final Context context;
    private final String threadName;
    private HandlerThread thread = null;
    private Handler handler = null;
    /**
     * Latest time seen per "key::start" and "key::end" entry, capped at 400 entries.
     */
    private final LruCache<String, Long> timestamps = new LruCache<>(400);
    /**
     * Pending start times per "key::start", oldest first, so repeated starts of one key are
     * matched to ends in arrival order; capped at 200 keys.
     */
    private final LruCache<String, ArrayList<Long>> startTimes = new LruCache<>(200);
    /**
     * Volatile so the unlocked first check in ensureInitialized sees a value written under LOCK by
     * another thread.
     */
    private volatile boolean initialized = false;

    /**
     * Static, so monitors with different thread names still serialize each other's start-up, cache
     * updates and teardown.
     */
    private static final Object LOCK = new Object();
    private static final SimpleDateFormat TIME_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());

    public PerformanceMonitor(Context context) {
        this(context, "BNPerformanceMonitorThread");
    }

    /**
     * The worker thread starts here only if logging is already enabled; otherwise the first record
     * call after logging is turned on starts it.
     */
    public PerformanceMonitor(Context context, String threadName) {
        this.context = context;
        this.threadName = threadName;
        ensureInitialized();
    }

    /**
     * The time is taken before posting, so queue delay on the worker thread does not skew it; for
     * example, ("map", "draw") at 1000 posts "map::draw::1000" with what 0.
     */
    public void recordStart(String... keySegments) {
        if (!LogModule.COMMON.isEnabled()) {
            return;
        }
        long now = System.currentTimeMillis();
        ensureInitialized();
        String key = buildKey(now, keySegments);
        if (TextUtils.isEmpty(key)) {
            LogModule.COMMON.e("PerformanceMonitor", "recordStart --> key is null, return!");
            return;
        }
        // Posts only once a worker thread exists; without one the call is dropped.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.obj = key;
            handler.sendMessage(msg);
        }
    }

    /**
     * Same packing as recordStart, but posted with what 1 so the worker ends the timing.
     */
    public void recordEnd(String... keySegments) {
        if (!LogModule.COMMON.isEnabled()) {
            return;
        }
        long now = System.currentTimeMillis();
        ensureInitialized();
        String key = buildKey(now, keySegments);
        if (TextUtils.isEmpty(key)) {
            LogModule.COMMON.e("PerformanceMonitor", "recordEnd --> key is null, return!");
            return;
        }
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = key;
            handler.sendMessage(msg);
        }
    }

    // Joins the segments with "::" and appends the timestamp as the last segment.
    private String buildKey(long timestamp, String... keySegments) {
        // A null or empty array becomes the single segment "null", so the result is
        // "null::<time>"; each empty segment is also written as "null".
        int len = keySegments == null ? 0 : keySegments.length;
        StringBuilder builder = new StringBuilder();
        if (len == 0) {
            builder.append("null");
        }
        for (int i = 0; i < len; i++) {
            String segment = keySegments[i];
            if (i != 0) {
                builder.append("::");
            }
            if (TextUtils.isEmpty(segment)) {
                segment = "null";
            }
            builder.append(segment);
        }
        builder.append("::").append(timestamp);
        return builder.toString();
    }

    /**
     * Double-checked locking: the volatile read skips the lock on every call after the thread has
     * started.
     */
    private void ensureInitialized() {
        if (!LogModule.COMMON.isEnabled()) {
            return;
        }
        if (!initialized) {
            synchronized (LOCK) {
                if (!initialized) {
                    startThread();
                }
            }
        }
    }

    /**
     * Runs on the worker thread; it clears both caches, drops queued messages, quits the looper
     * and resets initialized so a later ensureInitialized starts a fresh thread.
     */
    private void destroy(long time) {
        if (!LogModule.COMMON.isEnabled()) {
            return;
        }
        if (!initialized) {
            LogModule.COMMON.e("PerformanceMonitor", "destroy --> performance monitor is not init!");
            return;
        }
        LogModule.COMMON.e(
                "PerformanceMonitor", "destroy --> DestroyTime: destroy at " + (TIME_FORMAT.format(new Date(time)) + " !"));
        synchronized (LOCK) {
            timestamps.clear();
            startTimes.clear();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (thread != null) {
                thread.quit();
            }
            handler = null;
            thread = null;
            initialized = false;
        }
    }

    private void startThread() {
        // Set inside LOCK before the thread exists, so a second caller waiting on LOCK sees it and
        // does not start another thread.
        initialized = true;
        thread = new HandlerThread(threadName);
        thread.start();
        // Bound to the worker looper, so all bookkeeping and logging happen off the caller's
        // thread, in the order the messages were posted.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!(msg.obj instanceof String)) {
                    return;
                }
                String raw = (String) msg.obj;
                // A segment that itself contains "::" is split here and joined again with "::"
                // later, so the final key matches; fewer than two parts means there is no
                // timestamp part.
                String[] parts = raw.split("::");
                int length = parts.length;
                if (length < 2) {
                    return;
                }
                // The last part is the timestamp, the rest are the key segments.
                String[] keySegments = new String[length - 1];
                String timestampValue = "null";
                for (int i = 0; i < length; i++) {
                    if (i == length - 1) {
                        timestampValue = parts[i];
                    } else {
                        keySegments[i] = parts[i];
                    }
                }
                long time;
                // A last part that is not a number drops the message after logging the exception.
                try {
                    time = Long.parseLong(timestampValue);
                } catch (Exception e) {
                    LogModule.COMMON.e("PerformanceMonitor", "handleMessage --> e = " + e);
                    return;
                }
                // Codes: 0 start, 1 end, 2 remove, -1 destroy; any other value is ignored.
                switch (msg.what) {
                    case 0:
                        recordStart(time, keySegments);
                        break;
                    case 1:
                        recordEnd(time, keySegments);
                        break;
                    case 2:
                        removeRecord(time, keySegments);
                        break;
                    case -1:
                        destroy(time);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Rebuilds the key from the segments and adds "::start", e.g. "map::draw::start", then stores
     * the time both as the latest start and at the end of that key's pending queue.
     */
    private void recordStart(long time, String... keySegments) {
        if (!LogModule.COMMON.isEnabled()) {
            return;
        }
        int len = keySegments == null ? 0 : keySegments.length;
        StringBuilder keyBuilder = new StringBuilder();
        if (len == 0) {
            keyBuilder.append("null");
        }
        for (int i = 0; i < len; i++) {
            String segment = keySegments[i];
            if (i != 0) {
                keyBuilder.append("::");
            }
            if (TextUtils.isEmpty(segment)) {
                segment = "null";
            }
            keyBuilder.append(segment);
        }
        keyBuilder.append("::start");
        String key = keyBuilder.toString();
        // After destroy, messages still in flight are dropped here instead of refilling the
        // cleared caches.
        if (!initialized) {
            LogModule.COMMON.e("PerformanceMonitor", "recordStart --> performance monitor is not init!");
            return;
        }
        LogModule.COMMON.e(
                "PerformanceMonitor",
                "recordStart --> StartRecordTime: start execute \"" + key + "\" at " + (TIME_FORMAT.format(new Date(time)) + " !"));
        // Both maps change under one lock hold, so removeRecord or destroy never sees the latest
        // time stored without the queued entry.
        synchronized (LOCK) {
            timestamps.put(key, time);
            ArrayList<Long> list = startTimes.get(key);
            if (list == null) {
                list = new ArrayList<>();
                startTimes.put(key, list);
            }
            list.add(time);
        }
    }

    /**
     * Forgets a key: drops its pending start queue and both its latest start and end times, so a
     * later end finds no start.
     */
    private void removeRecord(long time, String... keySegments) {
        if (!LogModule.COMMON.isEnabled()) {
            return;
        }
        int len = keySegments == null ? 0 : keySegments.length;
        StringBuilder keyBuilder = new StringBuilder();
        if (len == 0) {
            keyBuilder.append("null");
        }
        for (int i = 0; i < len; i++) {
            String segment = keySegments[i];
            if (i != 0) {
                keyBuilder.append("::");
            }
            if (TextUtils.isEmpty(segment)) {
                segment = "null";
            }
            keyBuilder.append(segment);
        }
        String key = keyBuilder.toString();
        if (!initialized) {
            LogModule.COMMON.e("PerformanceMonitor", "removeRecord --> performance monitor is not init!");
            return;
        }
        LogModule.COMMON.e(
                "PerformanceMonitor",
                "removeRecord --> RemoveRecordTime: remove \"" + key + "\" at " + (TIME_FORMAT.format(new Date(time)) + " !"));
        String startKey = key + "::start";
        String endKey = key + "::end";
        synchronized (LOCK) {
            startTimes.remove(startKey);
            timestamps.remove(startKey);
            timestamps.remove(endKey);
        }
    }

    /**
     * Pairs this end with the oldest pending start of the same key: starts at 1000 and 1100, then
     * an end at 1500 gives 500 ms from the 1000 start, leaving 1100 queued for the next end.
     */
    private void recordEnd(long time, String... keySegments) {
        if (!LogModule.COMMON.isEnabled()) {
            return;
        }
        int len = keySegments == null ? 0 : keySegments.length;
        StringBuilder keyBuilder = new StringBuilder();
        if (len == 0) {
            keyBuilder.append("null");
        }
        for (int i = 0; i < len; i++) {
            String segment = keySegments[i];
            if (i != 0) {
                keyBuilder.append("::");
            }
            if (TextUtils.isEmpty(segment)) {
                segment = "null";
            }
            keyBuilder.append(segment);
        }
        String key = keyBuilder.toString();
        if (!initialized) {
            LogModule.COMMON.e("PerformanceMonitor", "recordStart --> performance monitor is not init!");
            return;
        }
        LogModule.COMMON.e(
                "PerformanceMonitor",
                "recordEnd --> EndRecordTime: end execute \"" + key + "\" at " + (TIME_FORMAT.format(new Date(time)) + " !"));
        // The start is taken out under the lock, but the toast and logs run after it is released.
        Long startTime = null;
        synchronized (LOCK) {
            timestamps.put(key + "::end", time);
            String startKey = key + "::start";
            ArrayList<Long> startList = startTimes.get(startKey);
            if (startList != null && !startList.isEmpty()) {
                startTime = startList.remove(0);
            }
        }
        if (startTime != null) {
            long duration = time - startTime;
            // Strictly over 300 ms; with a null context the duration is still logged, only the
            // toast is skipped, and a toast failure is logged instead of thrown.
            if (duration > 300 && context != null) {
                try {
                    Toast.makeText(context, "WARNING!!! Execute \"" + key + "\" cost " + duration + "ms!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    LogModule.COMMON.e("PerformanceMonitor", "recordEnd --> showToast exception, e = " + e);
                }
            }
            LogModule.COMMON.e("PerformanceMonitor", "CostTime: execute \"" + key + "\" cost " + duration + "ms !");
        } else {
            LogModule.COMMON.e("PerformanceMonitor", "CostTime: execute \"" + key + "\" can not find start time !!!");
        }
    }

    /**
     * Bounded map that drops its oldest inserted entry once it grows past maxSize; with
     * accessOrder false, reading or re-putting a key does not move it.
     */
    private static class LruCache<K, V> extends java.util.LinkedHashMap<K, V> {
        private final int maxSize;

        LruCache(int maxSize) {
            // Initial capacity keeps maxSize entries under the 0.75 load factor without rehashing:
            // 400 gives ceil(533.3) + 1 = 535.
            super((int) Math.ceil(maxSize / 0.75) + 1, 0.75f, false);
            this.maxSize = maxSize;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            // Checked after each insertion; true removes the eldest entry, so size never stays
            // above maxSize.
            return size() > maxSize;
        }
    }
}
