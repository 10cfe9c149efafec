/*
 * Bridges Kotlin callers to a native trajectory engine through JNI: each public method checks the
 * inherited jniEngineAddr and, when it is nonzero, forwards its arguments in order to a private
 * external function of the same name with that address put first. When the address is zero, no
 * native call is made and a fixed value is returned instead: -1 for Int results, null for String,
 * false for Boolean, 0L for the length, and an early return for Unit methods. Output objects such
 * as Bundle, ArrayList and the trajectory types go straight to the native side, so a zero address
 * leaves them untouched. The class declares no fields of its own.
 */
package com.baidu.navisdk.jni.nativeif

import android.graphics.Rect
import android.os.Bundle
import com.baidu.navisdk.comapi.trajectory.MileageInfo
import com.baidu.navisdk.comapi.trajectory.NaviTrajectory
import com.baidu.navisdk.comapi.trajectory.NaviTrajectoryGPSData
import com.baidu.navisdk.comapi.trajectory.NaviTrajectoryStatusInfo

/**
 * The engineAddr given here is passed only to the JniInterface constructor; every wrapper reads
 * the inherited jniEngineAddr instead, so the zero checks follow whatever value the superclass
 * keeps.
 */
class JNITrajectoryInterface(engineAddr: Long) : JniInterface(engineAddr) {
    /**
     * JNI binds each external declaration to a native symbol built from this package, class and
     * function name. Renaming one or moving the class breaks that link, and the call then fails
     * with UnsatisfiedLinkError at run time. The leading Long parameter is what lets Kotlin tell
     * these apart from the public wrappers of the same name.
     */
    private external fun delete(engineAddr: Long, uuid: String?): Int

    private external fun updateEndName(engineAddr: Long, uuid: String?, name: String?): Int

    private external fun updateStartName(engineAddr: Long, uuid: String?, name: String?): Int

    private external fun getTrajectoryCnt(engineAddr: Long, uuid: String?, user: String?): Int

    /**
     * The Bundle is required non-null here, unlike the response Bundle taken by
     * checkNaviDistForBusiness.
     */
    private external fun getLastSyncTime(engineAddr: Long, uuid: String?, outSyncTime: Bundle): Int

    private external fun getTrajectoryById(engineAddr: Long, uuid: String?, outTrajectory: NaviTrajectory): Int

    private external fun getTrajectoryStatusById(engineAddr: Long, uuid: String?, outTrajectoryData: NaviTrajectoryStatusInfo): Int

    private external fun getTrajectoryList(engineAddr: Long, uuid: String?, user: String?, outList: ArrayList<NaviTrajectory>): Int

    private external fun getUrlParamsSign(engineAddr: Long, uuid: String?): String?

    private external fun getUrlParamsSignRp(engineAddr: Long, uuid: String?): String?

    private external fun getUnSyncTrajectoryCnt(engineAddr: Long, uuid: String?, user: String?): Int

    private external fun getNotSyncMileageByUser(engineAddr: Long, uuid: String?, user: String?, outputList: ArrayList<Bundle>): Int

    private external fun getMileageDataById(engineAddr: Long, uuid: String?, outTrajectory: MileageInfo): Int

    /**
     * Takes a Long and returns a nullable String, so a null result is possible from the native
     * side as well as from the wrapper.
     */
    private external fun eventIdEncode(engineAddr: Long, eventId: Long): String?

    private external fun getPostParams(engineAddr: Long, type: Int, uuid: String?, response: Bundle)

    private external fun getPostParamsForNavingUpload(engineAddr: Long, uuid: String?, response: Bundle): Int

    private external fun getPostParamsForBdussUpdated(engineAddr: Long, response: Bundle, bduss: String?)

    /**
     * Rect is nullable here. It and checkNaviDistForBusiness's response are the only output
     * parameters in this class that accept null.
     */
    private external fun getGpsListBound(engineAddr: Long, uuid: String?, outBound: Rect?): Int

    private external fun getTrajecotryFilePath(engineAddr: Long, uuid: String?): String?

    private external fun getTrajectoryLength(engineAddr: Long, uuid: String?): Long

    private external fun updateUserInfo(engineAddr: Long, uuid: String?, user: String?, sensor_type: Int)

    /**
     * Takes the most arguments of any declaration here: three trailing extra strings come after
     * the type and isnavi flag.
     */
    private external fun startRecord(engineAddr: Long, uuid: String?, end_name: String?, user: String?, type: Int, isnavi: Boolean, extra1: String?, extra2: String?, extra3: String?): Int

    /**
     * The uuid comes last here, after the sample fields, while every other uuid-taking declaration
     * puts it right after the address.
     */
    private external fun recording(engineAddr: Long, lat: Double, lon: Double, speed: Float, direction: Float, map_dis: Float, time: Long, coord_type: Int, op: Int,
                                   uuid: String?): Int

    private external fun endRecord(engineAddr: Long, uuid: String?, end_name: String?, stop: Boolean, response: Bundle): Int

    private external fun startSync(engineAddr: Long, uuid: String?, user: String?): Int

    private external fun cancelSync(engineAddr: Long): Int

    private external fun logoutCleanUp(engineAddr: Long): Int

    private external fun getTrajectoryGPSListDirect(engineAddr: Long, uuid: String?, outPoint: ArrayList<NaviTrajectoryGPSData>): Int

    private external fun getTrackPostResultData(engineAddr: Long, response: Bundle): Boolean

    /**
     * The list parameter and its elements are non-null, unlike the single-uuid delete.
     */
    private external fun patchDelete(engineAddr: Long, uuid: ArrayList<String>): Int

    private external fun rename(engineAddr: Long, uuid: String?, name: String?): Int

    private external fun trajectoryVdrRecodingWithJson(engineAddr: Long, json: String?): Boolean

    private external fun startRecordCarNavi(engineAddr: Long, uuid: String?, end_name: String?, user: String?, type: Int, isNavi: Boolean): Int

    /**
     * Unlike recording, takes no op code and no uuid.
     */
    private external fun recordingCarNavi(engineAddr: Long, lat: Double, lon: Double, speed: Float, direction: Float, map_dis: Float, time: Long, coord_type: Int): Int

    private external fun endRecordCarNavi(engineAddr: Long, uuid: String?, end_name: String?, stop: Boolean, response: Bundle): Int

    private external fun carNaviTrajectorySendPostRecord(engineAddr: Long, type: String?, uuid: String?, json: String?, token: String?): Boolean

    private external fun checkNaviDistForBusiness(engineAddr: Long, json: String?, response: Bundle?)

    /**
     * On a zero address this returns -1 without calling native code. Otherwise the native status
     * is returned unchanged, since the wrappers do not interpret status codes.
     */
    fun delete(uuid: String?): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            delete(jniEngineAddr, uuid)
        }
    }

    /**
     * The end_name argument fills the native name parameter.
     */
    fun updateEndName(uuid: String?, end_name: String?): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            updateEndName(jniEngineAddr, uuid, end_name)
        }
    }

    /**
     * Same shape as updateEndName, forwarding start_name to a separate native entry.
     */
    fun updateStartName(uuid: String?, start_name: String?): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            updateStartName(jniEngineAddr, uuid, start_name)
        }
    }

    /**
     * bduss and token are passed by position into the native uuid and user parameters.
     */
    fun getTrajectoryCnt(bduss: String?, token: String?): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            getTrajectoryCnt(jniEngineAddr, bduss, token)
        }
    }

    /**
     * With a zero address outSyncTime is returned exactly as the caller passed it.
     */
    fun getLastSyncTime(bduss: String?, outSyncTime: Bundle): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            getLastSyncTime(jniEngineAddr, bduss, outSyncTime)
        }
    }

    /**
     * outTrajectory is left unchanged by this class when the address is zero. Any filling happens
     * only inside the native call.
     */
    fun getTrajectoryById(uuid: String?, outTrajectory: NaviTrajectory): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            getTrajectoryById(jniEngineAddr, uuid, outTrajectory)
        }
    }

    /**
     * Follows the same guard and pass-through as getTrajectoryById, with a status-info object as
     * the output.
     */
    fun getTrajectoryStatusById(uuid: String?, outTrajectoryData: NaviTrajectoryStatusInfo): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            getTrajectoryStatusById(jniEngineAddr, uuid, outTrajectoryData)
        }
    }

    /**
     * bduss and token map by position to the native uuid and user. outList is handed over without
     * being cleared here.
     */
    fun getTrajectoryList(bduss: String?, token: String?, outList: ArrayList<NaviTrajectory>): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            getTrajectoryList(jniEngineAddr, bduss, token, outList)
        }
    }

    /**
     * The result type is nullable in both branches, so null alone does not show whether the native
     * call ran.
     */
    fun getUrlParamsSign(uuid: String?): String? {
        return if (jniEngineAddr == 0L) {
            null
        } else {
            getUrlParamsSign(jniEngineAddr, uuid)
        }
    }

    /**
     * Same zero-address null fallback as getUrlParamsSign, routed to a separate native entry.
     */
    fun getUrlParamsSignRp(uuid: String?): String? {
        return if (jniEngineAddr == 0L) {
            null
        } else {
            getUrlParamsSignRp(jniEngineAddr, uuid)
        }
    }

    /**
     * Uses the same positional mapping as getTrajectoryCnt: bduss goes to the native uuid and
     * token to the native user.
     */
    fun getUnSyncTrajectoryCnt(bduss: String?, token: String?): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            getUnSyncTrajectoryCnt(jniEngineAddr, bduss, token)
        }
    }

    /**
     * outputList is passed through as is; this wrapper neither clears nor reads it.
     */
    fun getNotSyncMileageByUser(uuid: String?, user: String?, outputList: ArrayList<Bundle>): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            getNotSyncMileageByUser(jniEngineAddr, uuid, user, outputList)
        }
    }

    fun getMileageDataById(uuid: String?, outTrajectory: MileageInfo): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            getMileageDataById(jniEngineAddr, uuid, outTrajectory)
        }
    }

    /**
     * Returns null on a zero address, matching the other String-returning wrappers.
     */
    fun eventIdEncode(eventId: Long): String? {
        return if (jniEngineAddr == 0L) {
            null
        } else {
            eventIdEncode(jniEngineAddr, eventId)
        }
    }

    /**
     * The Unit result gives the caller no status. With a zero address it returns before the native
     * call, leaving postParams as passed.
     */
    fun getPostParams(type: Int, uuid: String?, postParams: Bundle) {
        if (jniEngineAddr == 0L) {
            return
        }
        getPostParams(jniEngineAddr, type, uuid, postParams)
    }

    /**
     * Unlike getPostParams, this variant returns an Int status, with -1 when the address is zero.
     */
    fun getPostParamsForNavingUpload(uuid: String?, postParams: Bundle): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            getPostParamsForNavingUpload(jniEngineAddr, uuid, postParams)
        }
    }

    /**
     * The Bundle comes before bduss here, and the native declaration keeps that order after the
     * address.
     */
    fun getPostParamsForBdussUpdated(postParams: Bundle, bduss: String?) {
        if (jniEngineAddr == 0L) {
            return
        }
        getPostParamsForBdussUpdated(jniEngineAddr, postParams, bduss)
    }

    /**
     * A null outBound is forwarded to native code as is. This class does no null check on it.
     */
    fun getGpsListBound(uuid: String?, outBound: Rect?): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            getGpsListBound(jniEngineAddr, uuid, outBound)
        }
    }

    fun getTrajecotryFilePath(uuid: String?): String? {
        return if (jniEngineAddr == 0L) {
            null
        } else {
            getTrajecotryFilePath(jniEngineAddr, uuid)
        }
    }

    /**
     * A zero address gives 0L here rather than -1, so this fallback is the same value a zero
     * length would produce.
     */
    fun getTrajectoryLength(uuid: String?): Long {
        return if (jniEngineAddr == 0L) {
            0L
        } else {
            getTrajectoryLength(jniEngineAddr, uuid)
        }
    }

    /**
     * The name argument fills the native user parameter, and sensor_type passes through unchanged.
     */
    fun updateUserInfo(uuid: String?, name: String?, sensor_type: Int) {
        if (jniEngineAddr == 0L) {
            return
        }
        updateUserInfo(jniEngineAddr, uuid, name, sensor_type)
    }

    /**
     * start_name goes into the native end_name position and coord_type into the native type. The
     * three extras are forwarded in order.
     */
    fun startRecord(uuid: String?, start_name: String?, user: String?, coord_type: Int, isnavi: Boolean, extra1: String?, extra2: String?, extra3: String?): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            startRecord(jniEngineAddr, uuid, start_name, user, coord_type, isnavi, extra1, extra2, extra3)
        }
    }

    /**
     * Each call forwards one sample: lat and lon as Double, then speed, direction and map_dis as
     * Float, time as Long, then coord_type, op and the uuid.
     */
    fun recording(lat: Double, lon: Double, speed: Float, direction: Float, map_dis: Float, time: Long, coord_type: Int, op: Int, uuid: String?): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            recording(jniEngineAddr, lat, lon, speed, direction, map_dis, time, coord_type, op, uuid)
        }
    }

    /**
     * outBundle is only reached by the native call. With a zero address it is returned untouched.
     */
    fun endRecord(uuid: String?, end_name: String?, stop: Boolean, outBundle: Bundle): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            endRecord(jniEngineAddr, uuid, end_name, stop, outBundle)
        }
    }

    fun startSync(bduss: String?, token: String?): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            startSync(jniEngineAddr, bduss, token)
        }
    }

    /**
     * Takes no identifier; only the engine address reaches the native side.
     */
    fun cancelSync(): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            cancelSync(jniEngineAddr)
        }
    }

    /**
     * Like cancelSync, only the address is passed. The native result comes back unchanged, or -1
     * on a zero address.
     */
    fun logoutCleanUp(): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            logoutCleanUp(jniEngineAddr)
        }
    }

    /**
     * The explicit return inside the branch leaves the method with -1, the same result the other
     * Int wrappers give on a zero address.
     */
    fun getTrajectoryGPSListDirect(uuid: String?, outGPSList: ArrayList<NaviTrajectoryGPSData>): Int {
        return if (jniEngineAddr == 0L) {
            return -1
        } else {
            getTrajectoryGPSListDirect(jniEngineAddr, uuid, outGPSList)
        }
    }

    /**
     * Returns false on a zero address, the fallback shared by every Boolean wrapper.
     */
    fun getTrackPostResultData(outBundle: Bundle): Boolean {
        return if (jniEngineAddr == 0L) {
            false
        } else {
            getTrackPostResultData(jniEngineAddr, outBundle)
        }
    }

    fun patchDelete(uuidList: ArrayList<String>): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            patchDelete(jniEngineAddr, uuidList)
        }
    }

    /**
     * Takes the same uuid and name pair as updateStartName and updateEndName but calls its own
     * native entry.
     */
    fun rename(uuid: String?, name: String?): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            rename(jniEngineAddr, uuid, name)
        }
    }

    fun trajectoryVdrRecodingWithJson(json: String?): Boolean {
        return if (jniEngineAddr == 0L) {
            false
        } else {
            trajectoryVdrRecodingWithJson(jniEngineAddr, json)
        }
    }

    /**
     * A shorter variant of startRecord with no extras. start_name again fills the native end_name
     * slot and coord_type the native type.
     */
    fun startRecordCarNavi(uuid: String?, start_name: String?, user: String?, coord_type: Int, isNavi: Boolean): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            startRecordCarNavi(jniEngineAddr, uuid, start_name, user, coord_type, isNavi)
        }
    }

    /**
     * Forwards a sample without op or uuid, so it names no trajectory itself.
     */
    fun recordingCarNavi(lat: Double, lon: Double, speed: Float, direction: Float, map_dis: Float, time: Long, coord_type: Int): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            recordingCarNavi(jniEngineAddr, lat, lon, speed, direction, map_dis, time, coord_type)
        }
    }

    fun endRecordCarNavi(uuid: String?, end_name: String?, stop: Boolean, outBundle: Bundle): Int {
        return if (jniEngineAddr == 0L) {
            -1
        } else {
            endRecordCarNavi(jniEngineAddr, uuid, end_name, stop, outBundle)
        }
    }

    /**
     * url, entity, datas and ens map by position to the native type, uuid, json and token.
     */
    fun carNaviTrajectorySendPostRecord(url: String?, entity: String?, datas: String?, ens: String?): Boolean {
        return if (jniEngineAddr == 0L) {
            false
        } else {
            carNaviTrajectorySendPostRecord(jniEngineAddr, url, entity, datas, ens)
        }
    }

    /**
     * The guard is written as a nonzero test but acts like the others: with a zero address nothing
     * happens. A null response is forwarded unchecked.
     */
    fun checkNaviDistForBusiness(json: String?, response: Bundle?) {
        if (jniEngineAddr != 0L) {
            checkNaviDistForBusiness(jniEngineAddr, json, response)
        }
    }
}
