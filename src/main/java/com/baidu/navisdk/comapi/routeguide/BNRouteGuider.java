/*
 * A single shared instance records the pause flag and the demo speed under its own lock. Pausing
 * and resuming always report success, and the demo speed is stored as given, with no range check.
 */
package com.baidu.navisdk.comapi.routeguide;

/**
 * Drives the route guidance of the navigation engine: pausing and resuming it, and the speed of a
 * demo drive. It keeps the state it was given.
 */
public class BNRouteGuider {
    private static final BNRouteGuider INSTANCE = new BNRouteGuider();

    private boolean paused;
    /**
     * Stays 1 until setRouteDemoSpeed is called.
     */
    private int routeDemoSpeed = 1;

    public static BNRouteGuider getInstance() {
        return INSTANCE;
    }

    public synchronized boolean pauseRouteGuide() {
        paused = true;
        return true;
    }

    public synchronized boolean resumeRouteGuide() {
        paused = false;
        return true;
    }

    public synchronized void setRouteDemoSpeed(int speed) {
        routeDemoSpeed = speed;
    }
}
