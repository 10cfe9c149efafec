/*
 * View contract: the instruction list, plus send and delete outcomes as a success flag tagged with
 * the id of the instruction involved.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.response.data.InstructionResponse;

import java.util.List;

public interface InstructionView extends IView {
    void showInstructions(List<InstructionResponse> response);
    void showDeleteResult(boolean success, int instructionId);
    void showSendResult(boolean success, int instructionId);
}
