/*
 * View contract for the notice screen, which receives the loaded notice list or null.
 */
package com.syrevan.snail.notice;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.NoticeInfo;

import java.util.List;

public interface NoticeView extends IView {

	void showNoticeList(List<NoticeInfo> data);
}
