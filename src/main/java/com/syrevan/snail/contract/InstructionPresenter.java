/*
 * Presenter contract; sending takes the raw code, type, name and params instead of an Instruction
 * object.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

public interface InstructionPresenter extends IPresenter<InstructionModel, InstructionView> {
    void getInstructions(String userId);
    void sendInstructionWithParams(String code,int type, String name,String params);
    void deleteInstruction(int instructionId);
}
