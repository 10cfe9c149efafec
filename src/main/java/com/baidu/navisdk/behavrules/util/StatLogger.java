/*
 * Forwards stat and event key-value pairs to one static listener, and drops them while no listener
 * is set.
 */
package com.baidu.navisdk.behavrules.util;

public class StatLogger {
    private static StatListener listener;

    public static void setListener(StatListener listener){
        StatLogger.listener = listener;
    }

    public static void logStat(String key, String value){
        // The field is read once into a local, so a concurrent setListener(null) between the check
        // and the call cannot cause a null dereference.
        StatListener current = listener;
        if(current!=null){
            current.onStat(key,value);
        }
    }

    public static void logEvent(String key, String value){
        StatListener current = listener;
        if(current!=null){
            current.onEvent(key,value);
        }
    }


    public interface StatListener{
        void onStat(String key, String value);
        void onEvent(String key,String value);
    }
}
