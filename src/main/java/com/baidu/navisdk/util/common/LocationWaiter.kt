/*
 * Waits up to a number of seconds for a usable location fix and reports the outcome through
 * LocationWaitCallback. A fix that is already valid succeeds at once, and missing fine-location
 * permission on API 23 and later fails at once. Otherwise a listener is added to LocationManager
 * and a timeout task is posted to LiteWorker. Each pending wait sits in callbackMap under its
 * callback. Whichever comes first, the fix or the timeout, goes through cancelWait, which removes
 * the entry, cancels the task and unregisters the listener.
 */
package com.baidu.navisdk.util.common

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import com.baidu.mapframework.location.LocationChangeListener
import com.baidu.mapframework.location.LocationManager
import com.baidu.navisdk.framework.ActivityHolder
import com.baidu.navisdk.model.CallbackMap
import com.baidu.navisdk.model.RemovalListener
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.WorkerTask
import java.lang.ref.WeakReference

object LocationWaiter {
    private val callbackMap = CallbackMap<LocationWaitCallback, WaitLocationListener>()

    init {
        // When a waiting callback leaves the map, stop its timeout task and location updates
        callbackMap.setRemovalListener(object : RemovalListener<LocationWaitCallback, WaitLocationListener> {
            override fun onRemoved(callback: LocationWaitCallback?, listener: WaitLocationListener?) {
                if (listener != null) {
                    LiteWorker.cancel(listener.runnable)
                    LocationManager.getInstance().removeLocationChangeLister(listener)
                }
            }
        })
    }

    // Coordinates within ±1 after scaling are treated as an unset location
    private fun isValidLocation(curLocation: LocationManager.LocData?): Boolean {
        if (curLocation == null) {
            return false
        } else {
            // For example, longitude 12,950,000 gives x = 129.5 and counts as valid, while 50,000
            // and 50,000 give 0.5 each and are rejected; one large coordinate is enough.
            val x = (curLocation.longitude / 100000.0)
            val y = (curLocation.latitude / 100000.0)

            return if (x > 1.0 || x < -1.0 || y > 1.0 || y < -1.0) {
                true
            } else {
                false
            }
        }
    }

    fun cancelWait(waitCallback: LocationWaitCallback?) {
        waitCallback?.let {
            // For null or an already-finished callback, nothing happens beyond the map lookup.
            val listener = callbackMap.remove(waitCallback)
            listener?.run {
                LiteWorker.cancel(this.runnable)
                LocationManager.getInstance().removeLocationChangeLister(listener)
            }
        }
    }

    fun waitForLocation(waitCallback: LocationWaitCallback, time: Int) {
        var locationValid = LocationManager.getInstance().isLocationValid

        locationValid = locationValid && isValidLocation(LocationManager.getInstance().getCurLocation(null))
        if (locationValid) {
            waitCallback.onSuccess()
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without a top activity the call returns and neither callback runs.
            val topActivity = ActivityHolder.getInstance().topActivity ?: return
            val result = topActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            if (PackageManager.PERMISSION_GRANTED != result) {
                waitCallback.onFailed()
                return
            }
        }

        val listener = WaitLocationListener(waitCallback)

        // The entry is stored before the timeout is posted, so the timeout's contains check finds
        // it.
        callbackMap.put(waitCallback, listener)
        LocationManager.getInstance().addLocationChangeLister(listener)
        // time is given in seconds and is converted to milliseconds here.
        LiteWorker.postDelayed(listener.runnable, 10002, time * 1_000L)
    }

    private class WaitLocationListener(callback: LocationWaitCallback) : LocationChangeListener {
        /**
         * The listener does not keep the callback alive; once the callback is collected, both the
         * timeout and location updates do nothing.
         */
        private val callbackRef = WeakReference<LocationWaitCallback>(callback)
        private val waitRunnable = object : WorkerTask("WaitLocationRunnable") {
            override fun run() {
                callbackRef.get()?.apply {
                    // This is read before cancelWait removes the entry, so onFailed fires only if
                    // the wait was still pending, not after a fix has ended it.
                    val b = callbackMap.contains(this )
                    cancelWait(this)
                    if (b) {
                        this.onFailed()
                    }
                }
            }
        }

        val runnable get() = waitRunnable

        // A usable fix ends the wait with success before the timeout
        override fun onLocationChange(locData: LocationManager.LocData?) {
            callbackRef.get()?.apply {
                // Fixes that fail isValidLocation are ignored, and the wait goes on.
                if (isValidLocation(locData)) {
                    cancelWait(this)
                    onSuccess()
                }
            }
        }
    }
}
