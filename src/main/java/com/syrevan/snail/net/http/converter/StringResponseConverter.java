/*
 * Converts a response body to a String by reading the whole body into memory with
 * ResponseBody.string, which also closes it.
 */
package com.syrevan.snail.net.http.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 自定义String返回值响应转换器
 */

public class StringResponseConverter implements Converter<ResponseBody, String> {

    public static final StringResponseConverter INSTANCE = new StringResponseConverter();

    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
