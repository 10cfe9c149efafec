/*
 * Gives Retrofit a converter only when the declared response type is exactly String; for any other
 * type it returns null, which tells Retrofit to try the next registered factory.
 */
package com.syrevan.snail.net.http.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义String返回值响应转换工厂
 */

public class StringConverterFactory extends Converter.Factory {

    public static final StringConverterFactory INSTANCE = new StringConverterFactory();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return StringResponseConverter.INSTANCE;
        }
        return null;
    }
}
