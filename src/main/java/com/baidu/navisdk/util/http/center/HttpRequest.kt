/*
 * Describes one HTTP call: URL, signer, sync flag, encoding, GET and POST parameters, upload files
 * and a callback. Requests are only created through the nested builder, which gathers settings in
 * its own fields and, in build, copies them into a fresh request. Outside code reads the settings
 * through read-only properties, although the map properties hand out the request's own mutable
 * maps.
 */
package com.baidu.navisdk.util.http.center

import java.io.File

import org.json.JSONObject

/**
 * The private constructor forces creation through HttpRequestBuilder, which is the only code here
 * that writes the underscore fields.
 */
class HttpRequest private constructor(val url: String) {
    private var _sign: RequestSigner? = null
    private var _sync: Boolean = false
    private var _removeBackslash: Boolean = false
    /**
     * Stays JAVA when the builder never calls setEncodeType.
     */
    private var _encodeType: EncodeType = EncodeType.JAVA
    private val _paramGetMap = hashMapOf<String, String>()
    private val _paramPostMap = hashMapOf<String, String>()
    private val _fileMap = hashMapOf<String, File>()
    private var _handler: HttpCallback2? = null
    private var _fromJsonBuilder = false
    private var _json = JSONObject()

    val sign: RequestSigner? get() = _sign
    val sync: Boolean get() = _sync
    val encodeType: EncodeType get() = _encodeType
    /**
     * These getters return the live maps, not copies, so a caller that edits them changes the
     * request itself.
     */
    val fileMap: HashMap<String, File> get() = _fileMap
    val removeBackslash: Boolean get() = _removeBackslash
    val paramGetMap: HashMap<String, String> get() = _paramGetMap
    val paramPostMap: HashMap<String, String> get() = _paramPostMap
    val handler: HttpCallback2? get() = _handler
    val fromJsonBuilder: Boolean get() = _fromJsonBuilder

    override fun toString(): String {
        return "BNHttpRequest(url='$url', sync=$_sync, encodeType=$_encodeType, " +
                "removeBackslash=$_removeBackslash, sign=$_sign, " +
                "paramGetMap=$_paramGetMap, paramPostMap=$_paramPostMap, json=$_json, fileMap=$_fileMap, " +
                "fromJsonBuilder=$_fromJsonBuilder, handler=$_handler)"
    }

    /**
     * Http请求的建造者。
     * 使用建造者模式会生成[HttpRequest]
     */
    class HttpRequestBuilder(private var _url: String) {
        private var _sign: RequestSigner? = null
        private var _sync: Boolean = false
        private var _removeBackslash: Boolean = false
        private var _encodeType: EncodeType = EncodeType.JAVA
        private val _paramGetMap = hashMapOf<String, String>()
        private val _paramPostMap = hashMapOf<String, String>()
        private val _fileMap = hashMapOf<String, File>()
        private var _handler: HttpCallback2? = null

        /**
         * 设置请求回调
         */
        fun setHandler(handler: HttpCallback2?) = apply {
            _handler = handler
        }

        /**
         * 设置请求签名接口
         */
        fun setSign(sign: RequestSigner?) = apply {
            _sign = sign
        }

        /**
         * 设置请求编码类型
         */
        fun setEncodeType(encodeType: EncodeType) = apply {
            _encodeType = encodeType
        }

        /**
         * 添加文件，名称为空时使用"default"
         */
        fun addFile(name: String?, file: File?) = apply {
            // A null file is ignored; a null or empty name stores the file under default, so two
            // unnamed files overwrite each other and only the last is kept.
            file?.let {
                if (name.isNullOrEmpty()) {
                    _fileMap["default"] = file
                } else {
                    _fileMap[name] = file
                }
            }
        }

        /**
         * 添加多个文件
         */
        fun addFiles(fileMap: Map<String, File>?) = apply {
            // Each entry goes through addFile, so the same naming and overwrite rules apply.
            fileMap?.forEach { (key, value) ->
                addFile(key, value)
            }
        }

        /**
         * 设置是否移除反斜杠
         */
        fun setRemoveBackslash(remove: Boolean) = apply {
            _removeBackslash = remove
        }

        /**
         * 添加Get方式请求的请求参数
         */
        fun addGetParams(params: Map<String, String>?) = apply {
            // A null map changes nothing; a key already present is replaced by the new value.
            if (params == null) {
                return@apply
            }
            params.forEach {
                _paramGetMap[it.key] = it.value ?: ""
            }
        }

        /**
         * 设置是否采用同步模式
         */
        fun setSync(sync: Boolean) = apply {
            _sync = sync
        }

        /**
         * 添加Post方式请求的请求参数
         */
        fun addPostParams(params: Map<String, String>?) = apply {
            // Same rules as addGetParams: null is ignored and repeated keys keep the last value.
            if (params == null) {
                return@apply
            }
            params.forEach {
                _paramPostMap[it.key] = it.value ?: ""
            }
        }

        /**
         * 构建请求对象
         */
        fun build(): HttpRequest {
            // Maps are copied with putAll, so one builder can build several requests and later
            // builder changes do not reach requests already built.
            val request = HttpRequest(_url)
            request._encodeType = _encodeType
            request._sign = _sign
            request._sync = _sync
            request._paramGetMap.putAll(_paramGetMap)
            request._paramPostMap.putAll(_paramPostMap)
            request._fileMap.putAll(_fileMap)
            request._handler = _handler
            request._removeBackslash = _removeBackslash
            // Requests from this builder are always marked as not coming from a JSON builder.
            request._fromJsonBuilder = false
            return request
        }
    }
}
