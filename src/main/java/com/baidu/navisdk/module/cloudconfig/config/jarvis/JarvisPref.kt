/*
 * Provides the single shared preference store named "navi_jarvis". It is built lazily through a
 * holder object on first access to instance.
 */
package com.baidu.navisdk.module.cloudconfig.config.jarvis

import com.baidu.navisdk.framework.pref.PrefStore

class JarvisPref private constructor() : PrefStore() {
    private object InstanceHolder {
        private val PREF_INSTANCE = JarvisPref()
        val instance: JarvisPref
            get() = PREF_INSTANCE
    }

    override fun getPrefName(): String {
        return "navi_jarvis"
    }

    companion object {
        val instance: JarvisPref
            get() = InstanceHolder.instance
    }
}
