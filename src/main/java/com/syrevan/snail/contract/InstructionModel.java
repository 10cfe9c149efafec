/*
 * Model contract for device instructions: query a user's instructions, send one Instruction, or
 * delete one by id. Send and delete observe a raw BaseResponse with no payload type.
 */
package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.request.data.Instruction;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InstructionResponse;

import java.util.List;

import io.reactivex.Observer;

public interface InstructionModel extends IModel {
    void queryInstructions(Context context, String userId, Observer<BaseResponse<List<InstructionResponse>>> observer);
    void sendInstruction(Context context,Instruction instruction, Observer<BaseResponse> observer);
    void deleteInstruction(Context context,int instructionId, Observer<BaseResponse> observer);
}
