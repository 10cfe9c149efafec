/*
 * Feeds a list of Insurance items into a RecyclerView that has one header row in front: position 0
 * is the header, and every later position maps to the data item one index earlier. Item rows take
 * their icons, text and text colour from the item's id. Only item rows get a click listener, and
 * that listener is the view holder itself.
 */
package com.syrevan.snail.main;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.response.data.Insurance;

public class InsuranceAdapter extends BaseAdapter<Insurance> {


  // one extra leading item is a header spacer
  @Override
  public int getItemCount() {
    return getRealCount() + 1;
  }

  @Override
  public Insurance getItem(int position) {
    // Shifts by one to skip the header, so adapter position 3 reads data index 2; position 0 is
    // the header and has no item behind it.
    return super.getItem(position - 1);
  }

  @Override
  protected View getItemView(ViewGroup parent, int viewType) {
    // View type 0 inflates the header layout and any other type inflates the item layout; false
    // leaves attaching the view to the RecyclerView.
    return LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? 2131493176 : 2131493240, parent, false);
  }

  @Override
  public int getItemViewType(int position) {
    return position == 0 ? 0 : 1;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    // Header rows need no binding, so only type 1 rows are filled.
    if (holder.getItemViewType() == 1) {
      Insurance insurance = this.getItem(position);
      ImageView icon = holder.findViewById(android.R.id.icon);
      ImageView icon1 = holder.findViewById(android.R.id.icon1);
      TextView text1 = holder.findViewById(android.R.id.text1);
      // An id that matches none of the four cases leaves a recycled row showing whatever it was
      // last bound with.
      switch (insurance.id) {
        case Insurance.THIRD:
          icon.setImageResource(2131231696);
          icon1.setImageResource(2131231720);
          text1.setTextColor(Color.parseColor("#855D2E"));
          text1.setText("三者50/100万+不计免赔+伤残10万+医疗1万");
          break;
        case Insurance.COMPULSORY:
          icon.setImageResource(2131231697);
          icon1.setImageResource(2131231721);
          text1.setTextColor(Color.WHITE);
          text1.setText("交强险、车船税代办");
          break;
        case Insurance.ACCIDENT:
          icon.setImageResource(2131231698);
          icon1.setImageResource(2131231722);
          text1.setTextColor(Color.WHITE);
          text1.setText("短期驾意，按天购买");
          break;
        case Insurance.SAFEGUARD:
          icon.setImageResource(2131231700);
          // Clears the second icon and the text so a recycled row shows nothing left over from
          // another type; the text colour is not reset.
          icon1.setImageDrawable(null);
          text1.setText(null);
          break;
      }
      // The holder is the listener, so the click handling is in BaseViewHolder.
      holder.itemView.setOnClickListener(holder);
    }
  }

}
