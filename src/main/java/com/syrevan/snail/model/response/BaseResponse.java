/*
 * Wraps a server reply as an integer code, a message and a payload of type T, which Gson fills
 * from the retCode, msg and data keys. success() compares the code with STATUS_SUCCESS.
 */
package com.syrevan.snail.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * 基本相应
 *
 * @param <T> 结果数据
 */
public class BaseResponse<T> {

    /**
     * 返回码
     */
    @SerializedName("retCode")
    private int code;
    /**
     * 错误提示消息
     */
    @SerializedName("msg")
    private String message;
    /**
     * 返回数据
     */
    @SerializedName("data")
    private T data;

    /**
     * 是否请求结果为成功
     *
     * @return boolean
     */
    public boolean success() {
        // Only a code of exactly 0 counts as success, so 401, 404, -1 and any other value all give
        // false.
        return code == STATUS_SUCCESS;
    }

    /**
     * 获取错误提示消息
     *
     * @return string
     */
    public String getMessage() {
        return message;
    }

    public int getResultCode() {
        return code;
    }

    /**
     * Nothing but Gson sets data, so this is null when the reply had no data key.
     */
    public T getResultData() {
        return data;
    }

    /**
     * token 失效
     */
    public static final int STATUS_TOKEN = 401;
    /**
     * Service 不存在
     */
    public static final int STATUS_SERVER_NO_EXIST = 404;
    /**
     * 成功
     */
    public static final int STATUS_SUCCESS = 0;
    /**
     * 业务异常结果
     */
    public static final int STATUS_FAILED = -1;
}
