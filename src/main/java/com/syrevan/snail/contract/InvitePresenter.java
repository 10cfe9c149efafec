/*
 * Presenter contract. Resending takes the whole earlier InviteRecord plus the bus id, and both
 * calls also take a file name.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.model.InviteRecord;

public interface InvitePresenter extends IPresenter<InviteModel, InviteView> {
    void loadInviteRecords(long userId, String filename);
    void resendInvite(int busId, InviteRecord record, String filename);
}
