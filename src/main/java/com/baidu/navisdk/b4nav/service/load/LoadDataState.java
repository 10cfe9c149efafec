package com.baidu.navisdk.b4nav.service.load;

/**
 * 请求数据的状态
 */
public class LoadDataState {
}
