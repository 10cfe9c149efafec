/*
 * Binds each InstructionResponse in the list to a row view. Title, send time, instruction name and
 * device number are set for every row, and then the instruction's state decides the state text
 * colour and which of the delete icon and the execution-time line are shown. The holder itself is
 * the delete icon's click listener, so delete taps are handled by the BaseViewHolder, not here.
 */
package com.syrevan.snail.vehicle;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrevan.snail.R;

import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.InstructionState;
import com.syrevan.snail.model.response.data.InstructionResponse;

public class InstructionAdapter extends BaseAdapter<InstructionResponse> {
  @Override
  protected View getItemView(ViewGroup parent, int viewType) {
    return LayoutInflater.from(parent.getContext())
        .inflate(2131493188, parent, false);
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, final int position) {
    InstructionResponse instruction = getItem(position);

    // A null item leaves the row's views as they were.
    if (instruction != null) {
      TextView title = holder.findViewById(R.id.title);
      TextView time = holder.findViewById(R.id.time);
      TextView item1 = holder.findViewById(com.syrevan.snail.R.id.item1);
      TextView item2 = holder.findViewById(com.syrevan.snail.R.id.item2);
      TextView state = holder.findViewById(R.id.state);
      ImageView imgDelete = holder.findViewById(R.id.img_delete);
      TextView item4 = holder.findViewById(R.id.item4);

      title.setText(2131822755);

      time.setText(holder.getContext().getString(2131821106, instruction.getSendTime()));
      item1.setText(instruction.getInstructionName());
      item2.setText(instruction.getDeviceNumber());

      // The raw state from the response is mapped to the InstructionState enum, whose stringId
      // supplies the label that matches the colour chosen below.
      InstructionState instructionState = InstructionState.valueOf(instruction.getState());

      state.setText(instructionState.stringId());

      // Every branch sets the visibility of both the delete icon and the fourth line, so a
      // recycled row never keeps the layout of the state it showed before.
      switch(instructionState) {
        default:
          // instructions neither done nor revoked can still be revoked
          state.setTextColor(ContextCompat.getColor(holder.getContext(), 2131100571));
          imgDelete.setVisibility(View.VISIBLE);
          imgDelete.setOnClickListener(holder);

          item4.setVisibility(View.GONE);
          break;
        case DONE:
          state.setTextColor(Color.parseColor("#FE6F43"));
          item4.setText(holder.getContext().getString(2131821103,
              instruction.getExecutionTime()));
          item4.setVisibility(View.VISIBLE);
          imgDelete.setVisibility(View.GONE);
          break;
        case REVOKED:
          state.setTextColor(ContextCompat.getColor(holder.getContext(), 2131100571));
          item4.setVisibility(View.GONE);
          imgDelete.setVisibility(View.GONE);
      }
    }

  }
}
