/*
 * Keeps a process-wide config holding a list of recommended calls, an action map and a duplex
 * flag. The config is parsed from JSON and the raw text is persisted in JarvisPref. On creation,
 * init re-parses the text saved earlier. After that, requestDigitalConfig or saveConfig feed new
 * JSON from the base config bundle. Parsing adds to the existing list and map rather than
 * replacing them, and saveConfig only parses while one of them is still empty. Later configs are
 * stored but take effect only after a restart, once init reads them back.
 */
package com.baidu.navisdk.module.cloudconfig.config.jarvis

import android.os.Bundle
import com.baidu.navisdk.framework.EngineCenter
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil
import org.json.JSONException
import org.json.JSONObject

class JarvisConfig private constructor() {
    private object InstanceHolder {
        private val CONFIG_INSTANCE = JarvisConfig()
        val instance: JarvisConfig
            get() = CONFIG_INSTANCE
    }

    private val configKey = "j_cloud_config"

    private val digitalUsedKey = "digital_man_used"

    private val prefs = JarvisPref.instance

    private val recCallList: ArrayList<String> = ArrayList()

    private val actions = hashMapOf<String, String>()

    private var duplexSupported = false

    /**
     * Returns the live list itself, not a copy, so caller changes affect this config.
     */
    fun getRecCallList() = recCallList

    @Throws(JSONException::class)
    fun saveConfig(jsonObject: JSONObject?) {
        if (LOGGER.isOpen) {
            LogModule.CAR_HOME.printLog("j_model_config,jsonObject:$jsonObject")
        }
        if (jsonObject != null) {
            // Parsing happens only while either collection is empty. The JSON text is saved in
            // every non-null case.
            if (recCallList.isEmpty() || actions.isEmpty()) {
                parseConfig(jsonObject)
            }
            prefs.setString(configKey, jsonObject.toString())
        } else {
            // A null config stores an empty string rather than removing the key. init then fails
            // to parse that text and only logs the error.
            prefs.setString(configKey, "")
        }
    }

    fun setDigitalManUsed(used: Boolean) {
        prefs.setBoolean(digitalUsedKey, used)
    }

    fun isDigitalManUsed(): Boolean {
        return prefs.getBoolean(digitalUsedKey, false)
    }

    @Throws(JSONException::class)
    private fun parseConfig(jsonObject: JSONObject) {
        val recCall = jsonObject.optJSONArray("rec_call")
        // The list is filled only when it is still empty, so a second config cannot append
        // duplicates.
        if (recCall != null && recCall.length() != 0 && recCallList.isEmpty()) {
            val size = recCall.length()
            for (i in 0 until size) {
                recCallList.add(recCall.optString(i))
            }
        }
        val duplex = jsonObject.optJSONObject("duplex")
        if (duplex != null) {
            duplex.optBoolean("open", true)
            duplex.optBoolean("ask_open", false)
            val settingSupport = duplex.optBoolean("duplex_setting_support", false)
            // The flag changes only when a "duplex" object is present; otherwise the earlier value
            // stays.
            duplexSupported = settingSupport
        }
        val actions = jsonObject.optJSONObject("actions")
        if (actions != null) {
            val iterator = actions.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // Entries merge into the existing map, and a repeated key overwrites the earlier
                // value.
                val value = actions.getString(key)
                this.actions[key] = value
            }
        }
    }

    init {
        // Runs once when the holder builds the instance. Text that is not valid JSON is caught and
        // logged, leaving the defaults.
        val configStr = prefs.getString(configKey, null)
        if (configStr != null) {
            try {
                val config = JSONObject(configStr)
                parseConfig(config)

            } catch (e: Exception) {
                LogModule.JARVIS.printError("e:${e.localizedMessage}")
            }
        }
    }

    companion object {
        private const val TAG = "BNJResManager"
        private const val DIGITAL_MAN_USED = "digital_man_used"
        private const val DIGITAL_MAN_CONFIG = "digital_man_config"
        private val LOGGER = LogModule.JARVIS

        /**
         * The holder object is initialized on first access, which creates the single instance and
         * runs init.
         */
        fun getInstance() = InstanceHolder.instance
    }

    fun isDuplexSupported() = duplexSupported

    fun requestDigitalConfig() {
        val activityBundle: Bundle? = EngineCenter.getBaseConfigBundle()
        if (LOGGER.isDebug) {
            LOGGER.e(
                TAG,
                "requestDigitalCloudConfigFromBase bundle = " + activityBundle
            )
        }
        if (activityBundle != null) {
            // Only the int 1 counts as used; a missing key defaults to 0.
            val used = activityBundle.getInt(DIGITAL_MAN_USED, 0) == 1
            setDigitalManUsed(used)
            try {
                // A missing config gives text that JSONObject rejects, so the catch runs and
                // saveConfig is skipped. The used flag has already been stored by then.
                val configStr = activityBundle.getString(DIGITAL_MAN_CONFIG, "")
                val digitalConfig = JSONObject(configStr)
                if (LOGGER.isDebug) {
                    LOGGER.e(
                        TAG, "requestCloudConfigFromBase: used = " + used + ", digitalconfig = "
                                + digitalConfig
                    )
                }
                saveConfig(digitalConfig)
            } catch (e: JSONException) {
                e.printStackTrace()
                LogUtil.e(TAG, "requestDigitalCloudConfigFromBase exception = " + e.message)
            }
        }
    }



}
