/*
 * View contract whose one callback, showNotice, receives a Throwable and a Notice together.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.response.data.Notice;

public interface NoticeView extends IView {

    void showNotice(Throwable throwable, Notice notice);
}
