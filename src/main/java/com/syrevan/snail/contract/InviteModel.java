/*
 * Model contract for invitations: list a user's invite records, or send an invite for a bus to a
 * phone number, reporting through Rx Observers.
 */
package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.InviteRecord;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

import io.reactivex.Observer;

public interface InviteModel extends IModel {
    void queryInviteRecords(Context context, long userId, Observer<BaseResponse<List<InviteRecord>>> observer);
    void sendInvite(Context context, int busId, String phone, Observer<BaseResponse> observer);
}
