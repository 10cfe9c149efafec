/*
 * Implements InstructionModel over the vehicle service: it queries the instruction list for a
 * device, sends a new instruction and revokes one by id. Each call builds its Retrofit request
 * from the per-context client, wraps it with BaseModel.request and subscribes the caller's
 * observer, which alone receives the result.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.InstructionModel;
import com.syrevan.snail.model.request.data.Instruction;
import com.syrevan.snail.model.request.data.InstructionRevoke;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InstructionResponse;

import io.reactivex.Observer;

import java.util.List;

public class InstructionModelImpl extends BaseModel implements InstructionModel {

  @Override
  public void queryInstructions(Context context, String deviceNumber,
      Observer<BaseResponse<List<InstructionResponse>>> observer) {
    request(RetrofitClient.getInstance(context)
        .getVehicleService()
        .getInstructions(deviceNumber))
        .subscribe(observer);
  }

  @Override
  public void sendInstruction(Context context, Instruction instruction, Observer<BaseResponse> observer) {
    request(RetrofitClient.getInstance(context)
        .getVehicleService()
        .instructionSend(instruction))
        .subscribe(observer);
  }

  @Override
  public void deleteInstruction(Context context, int instructionId, Observer<BaseResponse> observer) {
    // The id is sent wrapped in an InstructionRevoke object through the service's revoke call, so
    // the delete name here maps to a revoke request.
    request(RetrofitClient.getInstance(context)
        .getVehicleService()
        .instructionRevoke(new InstructionRevoke(instructionId)))
        .subscribe(observer);
  }
}
