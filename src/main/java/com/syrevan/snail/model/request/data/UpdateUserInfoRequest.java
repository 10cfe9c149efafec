/*
 * Wraps a UserBean as a request payload, extending the empty BaseRequestData base type.
 */
package com.syrevan.snail.model.request.data;

import com.syrevan.snail.model.bean.UserBean;

/**
 * 用户信息类
 *  
 */
public class UpdateUserInfoRequest extends BaseRequestData {

    public UserBean userBean;

    public UpdateUserInfoRequest(final UserBean userBean) {
        this.userBean = userBean;
    }
}
