/*
 * Declares the model call that requests a notice of a given type and delivers the BaseResponse to
 * the supplied RxJava Observer.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.Notice;

import io.reactivex.Observer;

public interface NoticeModel extends IModel {

    void requestNotice(Context context, int type, Observer<BaseResponse<Notice>> subscriber);
}
