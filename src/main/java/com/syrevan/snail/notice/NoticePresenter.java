/*
 * Presenter contract binding NoticeModel to NoticeView, with one call that starts loading the
 * notice list.
 */
package com.syrevan.snail.notice;

import com.syrevan.snail.base.mvp.IPresenter;

public interface NoticePresenter extends IPresenter<NoticeModel, NoticeView> {

	void getNoticeList();
}
