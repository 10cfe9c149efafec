/*
 * View contract: invite records as a list, and invite errors as an int value with text.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.InviteRecord;

import java.util.List;

public interface InviteView extends IView {
    void showInviteRecords(List<InviteRecord> inviteRecords);
    void showInviteError(int value, String text);
}
