/*
 * Holds navigation state values in volatile fields, so each write made on one thread is visible to
 * reads from any other.
 */
package com.baidu.navisdk.module.pronavi.model

class NaviStateHolder {
    
    @Volatile
    var mode: Int = 0
    
    @Volatile
    var progress: Int = 0
    
    @Volatile
    var count: Int = 0
    
    @Volatile
    var index: Int = 0
    
    @Volatile
    var level: Int = 0
    
    @Volatile
    var pendingTexts = androidx.collection.ArraySet<String>()
}
