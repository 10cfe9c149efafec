package com.syrevan.snail.model.request.data;

/**
 * 公共请求对象父类
 */
public class BaseRequestData {
}
