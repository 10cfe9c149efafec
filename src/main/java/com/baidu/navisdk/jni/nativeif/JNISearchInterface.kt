/*
 * Exposes a native search engine's POI, district, net-mode and cache operations through Kotlin
 * wrappers that each check the inherited jniEngineAddr and then forward to a private external
 * overload with that address prepended. Results come back through the Int return value and through
 * the caller-supplied Bundle and ArrayList objects, which are passed by reference so native writes
 * into them are visible to the caller. When the address is 0, every wrapper returns -1 without
 * touching its arguments. The class declares no fields, so any order between setNetMode and
 * getNetMode, or between cache updates and clears, is not enforced here.
 */
package com.baidu.navisdk.jni.nativeif

import android.os.Bundle
import java.util.ArrayList

/**
 * The address goes to JniInterface unchanged, as in the offline-data wrapper.
 */
class JNISearchInterface(jniEngineAddress: Long) : JniInterface(jniEngineAddress) {
    /**
     * 按名称分页检索
     */
    fun searchByNameWithPager(input: Bundle, poiList: ArrayList<Bundle>): Int {
        // On a zero address -1 is returned and poiList is left as the caller passed it, so a
        // caller reusing a list still sees its earlier contents.
        if (jniEngineAddr == 0L) {
            return -1
        }
        return searchByNameWithPager(jniEngineAddr, input, poiList)
    }

    /**
     * 按圆形范围分页检索
     */
    fun searchByCircleWithPager(input: Bundle, poiList: ArrayList<Bundle>): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return searchByCircleWithPager(jniEngineAddr, input, poiList)
    }

    /**
     * 按圆形范围检索
     */
    fun searchByCircle(input: Bundle, poiList: ArrayList<Bundle>): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return searchByCircle(jniEngineAddr, input, poiList)
    }

    /**
     * 沿路线按关键字分页检索
     */
    fun searchByKeyInRouteWithPager(input: Bundle, searchResult: Bundle, poiList: ArrayList<Bundle>): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        // searchResult fills the external's routePointsParam position, so the second Bundle is
        // matched by position, not by name.
        return searchByKeyInRouteWithPager(jniEngineAddr, input, searchResult, poiList)
    }

    /**
     * 更新POI缓存
     */
    fun updatePoiCache(input: Bundle): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return updatePoiCache(jniEngineAddr, input)
    }

    /**
     * 用POI列表更新POI缓存
     */
    fun updatePoiCacheWithList(poiList: ArrayList<Bundle>): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        // The whole list is handed over in one native call; an empty list is forwarded like any
        // other.
        return updatePoiCacheWithList(jniEngineAddr, poiList)
    }

    /**
     * 清除POI缓存
     */
    fun clearPoiCache(): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return clearPoiCache(jniEngineAddr)
    }

    /**
     * 通过行政区划ID获取行政区划信息
     */
    fun getDistrictInfoById(districtId: Int, district: Bundle): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return getDistrictInfoById(jniEngineAddr, districtId, district)
    }

    /**
     * 通过经纬度获取行政区划信息
     */
    fun getDistrictInfoByPoint(point: Bundle?, district: Bundle): Int {
        // point may be null and is forwarded without a check, since the external declares it
        // nullable too; district must be non-null.
        if (jniEngineAddr == 0L) {
            return -1
        }
        return getDistrictInfoByPoint(jniEngineAddr, point, district)
    }

    /**
     * 获得最近点POI
     */
    fun getNearestPoiByPoint(point: Bundle?, poi: Bundle): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        // As with getDistrictInfoByPoint, a null point is passed straight through to the native
        // call.
        return getNearestPoiByPoint(jniEngineAddr, point, poi)
    }

    /**
     * 获取网络搜索模式
     */
    fun getNetMode(): Int {
        if (jniEngineAddr == 0L) {
            // Because -1 is also the no-engine result, a caller cannot tell from this value alone
            // whether the engine was reached.
            return -1
        }
        return getNetMode(jniEngineAddr)
    }

    /**
     * 设置网络搜索模式
     */
    fun setNetMode(mode: Int): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        // mode is forwarded without a range check; the Int returned is the native result, or -1
        // when there is no engine.
        return setNetMode(jniEngineAddr, mode)
    }

    /**
     * 获取上次检索结果的网络模式
     */
    fun getNetModeOfLastResult(): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return getNetModeOfLastResult(jniEngineAddr)
    }

    /**
     * 获取最顶级行政区划信息
     */
    fun getTopDistrict(topDistrict: Bundle): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return getTopDistrict(jniEngineAddr, topDistrict)
    }

    /**
     * 获取目标行政区划的父级行政区划信息
     */
    fun getParentDistrict(districtId: Int, parentDistrict: Bundle): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return getParentDistrict(jniEngineAddr, districtId, parentDistrict)
    }

    /**
     * 获取目标行政区划的子级行政区划信息
     */
    fun getChildDistrict(districtId: Int, childDistrictList: ArrayList<Bundle>): Int {
        // childDistrictList is not cleared before the native call, so entries the caller left in
        // it stay unless the native code removes them.
        if (jniEngineAddr == 0L) {
            return -1
        }
        return getChildDistrict(jniEngineAddr, districtId, childDistrictList)
    }

    /**
     * 更新后台检索缓存
     */
    fun updateBkgCache(inputList: ArrayList<Bundle>, type: Int, autoCancel: Int, batch: Int): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        // type, autoCancel and batch are plain Ints forwarded in the order the external declares
        // them, and none is validated here.
        return updateBkgCache(jniEngineAddr, inputList, type, autoCancel, batch)
    }

    /**
     * 清除后台检索缓存
     */
    fun clearBkgCache(): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return clearBkgCache(jniEngineAddr)
    }

    /**
     * 清除收藏夹POI缓存
     */
    fun clearFavPoiCache(): Int {
        if (jniEngineAddr == 0L) {
            return -1
        }
        return clearFavPoiCache(jniEngineAddr)
    }

    /**
     * The parameter names here, such as searchPara, adminDist and routePointsParam, differ from
     * the wrappers' names, but the calls above match arguments by position only.
     */
    private external fun searchByNameWithPager(mJniEngine: Long, param: Bundle, poiList: ArrayList<Bundle>): Int
    private external fun searchByCircleWithPager(mJniEngine: Long, searchPara: Bundle, poiList: ArrayList<Bundle>): Int
    private external fun searchByCircle(mJniEngine: Long, searchPara: Bundle, poiList: ArrayList<Bundle>): Int
    private external fun searchByKeyInRouteWithPager(mJniEngine: Long, searchPara: Bundle, routePointsParam: Bundle, poiList: ArrayList<Bundle>): Int
    private external fun updatePoiCache(mJniEngine: Long, searchPara: Bundle): Int
    private external fun updatePoiCacheWithList(mJniEngine: Long, poiList: ArrayList<Bundle>): Int
    private external fun clearPoiCache(mJniEngine: Long): Int
    private external fun getDistrictInfoById(mJniEngine: Long, districtId: Int, adminDist: Bundle): Int
    private external fun getDistrictInfoByPoint(mJniEngine: Long, point: Bundle?, adminDist: Bundle): Int
    private external fun getNearestPoiByPoint(mJniEngine: Long, point: Bundle?, poi: Bundle): Int
    private external fun getNetMode(mJniEngine: Long): Int
    private external fun setNetMode(mJniEngine: Long, mode: Int): Int
    private external fun getNetModeOfLastResult(mJniEngine: Long): Int
    private external fun getTopDistrict(mJniEngine: Long, topDistrict: Bundle): Int
    private external fun getParentDistrict(mJniEngine: Long, districtId: Int, adminDist: Bundle): Int
    private external fun getChildDistrict(mJniEngine: Long, districtId: Int, adminDistList: ArrayList<Bundle>): Int
    private external fun updateBkgCache(mJniEngine: Long, poiList: ArrayList<Bundle>, type: Int, autoCancel: Int, batch: Int): Int
    private external fun clearBkgCache(mJniEngine: Long): Int
    private external fun clearFavPoiCache(mJniEngine: Long): Int
}
