/*
 * Observer that also receives an authorization code string through onAuthCode.
 */
package com.syrevan.snail.wxapi;

import java.util.Observer;

public interface AuthListener extends Observer {

    void onAuthCode(String code);
}
