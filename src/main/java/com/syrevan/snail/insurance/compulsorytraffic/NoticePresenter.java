/*
 * Presenter contract that pairs NoticeModel with NoticeView and adds getNotice for a type.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import com.syrevan.snail.base.mvp.IPresenter;

public interface NoticePresenter extends IPresenter<NoticeModel, NoticeView> {

    void getNotice(int type);
}
