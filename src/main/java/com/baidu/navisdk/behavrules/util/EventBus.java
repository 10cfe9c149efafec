/*
 * Routes events to listeners by the event's exact class. register puts a listener into one
 * copy-on-write set per class, and postDelayed schedules one task that hands the event to each
 * listener in that set, on the main thread or on a worker thread through TaskScheduler.
 * Registration and removal synchronize on the shared single instance.
 */
package com.baidu.navisdk.behavrules.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class EventBus{
    private static EventBus instance;

    /**
     * Holds all listeners for events, organized by their type.
     */
    protected final Map<Class<?>, CopyOnWriteArraySet<EventListener>> listenersByType = new HashMap<Class<?>, CopyOnWriteArraySet<EventListener>>();

    /**
     * Stored events by type, delivered to a listener when it is added with sticky delivery enabled.
     */
    protected final Map<Class<?>, Object> stickyEvents = new HashMap<Class<?>, Object>();

    /**
     * The null check is repeated inside the lock so that two threads racing on the first call
     * build only one instance.
     */
    public static EventBus getInstance(){
        if(instance == null){
            synchronized (EventBus.class){
                if(instance == null){
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    private EventBus(){

    }

    /**
     * This is reached only from the synchronized register, so the check-then-put on the plain
     * HashMap does not race. A set keeps one entry per listener, so a listener registered twice
     * for a type still gets each event once.
     */
    private void addListener(EventListener listener, Class<?> eventType, boolean engageStickyEvent) {
        if (listenersByType.containsKey(eventType)) {
            listenersByType.get(eventType).add(listener);
        } else {
            CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<EventListener>();
            listeners.add(listener);
            listenersByType.put(eventType, listeners);
        }

        if (engageStickyEvent) {
            Object stickyEvent;
            synchronized (stickyEvents) {
                stickyEvent = stickyEvents.get(eventType);
            }
            if (stickyEvent != null) {
                deliver(listener, stickyEvent);
            }
        }
    }

    /**
     * The map keys stay in place even after a type's set becomes empty.
     */
    public synchronized void unregister(EventListener listener){
        for (Class<?> type : listenersByType.keySet()) {
            unregister(type, listener);
        }
    }

    /**
     * A null or empty varargs registers the listener for primaryType alone. For example,
     * register(l, A.class, B.class) adds l to both the A set and the B set.
     */
    public synchronized void register(EventListener listener, Class<?> primaryType, Class<?>... additionalTypes){
        addListener(listener, primaryType, false);
        if(additionalTypes!=null){
            for(Class<?> type : additionalTypes){
                addListener(listener,type, false);
            }
        }
    }

    /**
     * Calls {@link EventBus.EventListener#onEvent(Object)}. Subclasses may override this.
     */
    protected void deliver(EventListener listener, Object event) {
        listener.onEvent(event);
    }

    /**
     * The wrapper's equals forwards to the listener's own equals, so the matching stored entry is
     * removed. A type that has no entry is ignored.
     */
    public synchronized void unregister(Class<?> eventType, EventListener listener) {
        if (listenersByType.containsKey(eventType)) {
            listenersByType.get(eventType).remove(new ListenerWrapper(listener));
        }
    }

    public void post(final Object event){
        postDelayed(event, 0,true);
    }

    public void postDelayed(final Object event, final long delayTime, boolean uiCallback){
        // The lookup uses the exact class, so an Integer event reaches Integer.class listeners but
        // not Number.class ones. When the class has no entry, nothing is scheduled.
        if (listenersByType.containsKey(event.getClass())) {
            final CopyOnWriteArraySet<EventListener> listeners;
            synchronized (this) {
                listeners = listenersByType.get(event.getClass());
            }

            // The set is iterated when the task runs, not when the event is posted, so a listener
            // unregistered during the delay is skipped.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (listeners != null) {
                        for (EventListener listener : listeners) {
                            deliver(listener, event);
                        }
                    }
                }
            };

            TaskScheduler taskScheduler = TaskScheduler.getInstance();
            if(uiCallback){
                taskScheduler.postToMainDelayed(runnable, delayTime);
            }else{
                taskScheduler.postToWorkerDelayed(runnable,delayTime);
            }
        }
    }

    public interface EventListener{
        /**
         * Called when an event is posted.
         */
        void onEvent(Object event);
    }

    protected class ListenerWrapper {

        private final EventListener listener;

        public ListenerWrapper(EventListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof EventListener) {
                return listener.equals(o);
            }
            return super.equals(o);
        }
    }
}
