/*
 * Wraps a native offline-data engine for Kotlin callers: each public method checks the inherited
 * jniEngineAddr and, if it is nonzero, forwards its arguments with that address prepended to a
 * private external function of the same name. The public and external functions are overloads told
 * apart by the extra leading Long, so a call without the address reaches the wrapper and a call
 * with it reaches the native entry. When the address is 0, no native call happens: Int methods
 * return -1 and Boolean methods return false. The class declares no fields of its own, so no call
 * order is enforced on the Kotlin side.
 */
package com.baidu.navisdk.jni.nativeif

import android.os.Bundle

/**
 * The constructor hands jniEngineAddress straight to JniInterface, and every method below reads it
 * back as jniEngineAddr.
 */
class JNIOfflineDataInterface(jniEngineAddress: Long) : JniInterface(jniEngineAddress) {
    fun updateData(dataType: Int): Int {
        // A zero address is treated as no engine; returning -1 here means 0 is never passed to the
        // native side.
        if (jniEngineAddr == 0L) {
            return -1
        }
        return updateData(jniEngineAddr, dataType)
    }

    fun cancelUpdateData(dataType: Int): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return cancelUpdateData(jniEngineAddr, dataType)
    }

    fun downloadDataRequest(dataType: Int): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return downloadDataRequest(jniEngineAddr, dataType)
    }

    fun checkNewVer(upStatusBundle: Bundle, districtID: IntArray): Boolean {
        // Bundle and IntArray are references, so whatever the native call writes into
        // upStatusBundle or districtID is what the caller reads afterwards; on this zero-address
        // path both stay untouched and false is returned.
        if (jniEngineAddr == 0L) {
            return false
        }
        return checkNewVer(jniEngineAddr, upStatusBundle, districtID)
    }

    fun downloadData(dataType: Int): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return downloadData(jniEngineAddr, dataType)
    }

    fun suspendDownloadData(dataType: Int): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return suspendDownloadData(jniEngineAddr, dataType)
    }

    fun removeDownloadData(dataType: Int): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return removeDownloadData(jniEngineAddr, dataType)
    }

    fun getItemTable(cmd: Int, list: Array<Bundle>): Int {
        // The public signature requires a non-null array while the external one also accepts null;
        // the array is forwarded as is, so its length is whatever the caller allocated.
        if (jniEngineAddr == 0L) {
            return -1
        }
        return getItemTable(jniEngineAddr, cmd, list)
    }

    fun checkVer(nDistrictID: IntArray, nCount: IntArray): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return checkVer(jniEngineAddr, nDistrictID, nCount)
    }

    fun getUpdatedInfo(districtID: Int, bundle: Bundle): Boolean {
        if (jniEngineAddr == 0L) {
            return false
        }
        return getUpdatedInfo(jniEngineAddr, districtID, bundle)
    }

    fun getProvinceMapFileId(maxBufSize: Int, districtID: IntArray, count: IntArray): Int {
        // This wrapper does not compare maxBufSize with districtID.size or count.size; keeping
        // them consistent is left to the caller.
        if (jniEngineAddr == 0L) {
            return -1
        }
        return getProvinceMapFileId(jniEngineAddr, maxBufSize, districtID, count)
    }

    fun copyProvinceMapData(districtId: Int): Boolean {
        if (jniEngineAddr == 0L) {
            return false
        }
        return copyProvinceMapData(jniEngineAddr, districtId)
    }

    fun downLoadCityMapData(districtId: Int): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return downLoadCityMapData(jniEngineAddr, districtId)
    }

    fun renameProvinceData(districtId: Int): Boolean {
        if (jniEngineAddr == 0L) {
            return false
        }
        return renameProvinceData(jniEngineAddr, districtId)
    }

    fun downLoadAppData(): Int {
        // downLoadAppData, pauseAppDataDownLoad and removeAppData take no data type or district,
        // only the engine address.
        if (jniEngineAddr == 0L) {
            return -1
        }
        return downLoadAppData(jniEngineAddr)
    }

    fun pauseAppDataDownLoad(): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return pauseAppDataDownLoad(jniEngineAddr)
    }

    fun removeAppData(): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return removeAppData(jniEngineAddr)
    }

    fun checkCitySpeakDataDownload(districtId: Int, ttsId: Int): Boolean {
        if (jniEngineAddr == 0L) {
            return false
        }
        return checkCitySpeakDataDownload(jniEngineAddr, districtId, ttsId)
    }

    fun getI18nItemTable(cmd: Int, list: Array<Bundle>): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return getI18nItemTable(jniEngineAddr, cmd, list)
    }

    fun releaseGlobal(): Boolean {
        // Nothing here resets jniEngineAddr after this call, so later methods still pass the same
        // address to the native side.
        if (jniEngineAddr == 0L) {
            return false
        }
        return releaseGlobal(jniEngineAddr)
    }

    /**
     * The externals are private, so outside code can reach them only through the wrappers above,
     * which run the zero-address check first.
     */
    private external fun updateData(mJniEngine: Long, dataType: Int): Int
    private external fun downloadDataRequest(mJniEngine: Long, dataType: Int): Int
    private external fun checkNewVer(mJniEngine: Long, upStatusBundle: Bundle, districtID: IntArray): Boolean
    private external fun downloadData(mJniEngine: Long, dataType: Int): Int
    private external fun suspendDownloadData(mJniEngine: Long, dataType: Int): Int
    private external fun cancelUpdateData(mJniEngine: Long, dataType: Int): Int
    private external fun removeDownloadData(mJniEngine: Long, dataType: Int): Int
    private external fun getItemTable(mJniEngine: Long, cmd: Int, items: Array<Bundle>?): Int
    private external fun checkVer(mJniEngine: Long, nDistrictID: IntArray, nCount: IntArray): Int
    private external fun getUpdatedInfo(mJniEngine: Long, districtID: Int, bRundle: Bundle?): Boolean
    private external fun getProvinceMapFileId(mJniEngine: Long, maxBufSize: Int, refBuf: IntArray?, refBufCount: IntArray?): Int
    private external fun copyProvinceMapData(mJniEngine: Long, districtID: Int): Boolean
    private external fun downLoadCityMapData(mJniEngine: Long, districtID: Int): Int
    private external fun renameProvinceData(mJniEngine: Long, districtID: Int): Boolean
    private external fun downLoadAppData(mJniEngine: Long): Int
    private external fun pauseAppDataDownLoad(mJniEngine: Long): Int
    private external fun removeAppData(mJniEngine: Long): Int
    private external fun checkCitySpeakDataDownload(mJniEngine: Long, districtID: Int, ttsId: Int): Boolean
    private external fun getI18nItemTable(mJniEngine: Long, cmd: Int, districtID: Array<Bundle>?): Int
    private external fun releaseGlobal(mJniEngine: Long): Boolean
}
