/*
 * Extends VehicleListView, adding one request-failure callback with code, message and isLogin
 * string.
 */
package com.syrevan.snail.contract;

/**
 * 请求失败
 */

public interface RequestErrorView extends VehicleListView {

  void showRequestError(Throwable e, int BackCode, String backMessage, String isLogin);
}
