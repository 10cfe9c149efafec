package com.baidu.navisdk.framework.interfaces.commute;

/** The commute navigation's base API. */
public interface CommuteBaseApi {
}
