/*
 * Binds terminal records into rows that show a vehicle picture, the car name and a formatted
 * day-point line, with a divider on alternate rows.
 */
package com.syrevan.snail.wallet;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.VehicleType;
import com.syrevan.snail.image.loader.ImageLoader2;
import com.syrevan.snail.model.TerminalInfo;

public  class TerminalAdapter extends BaseAdapter<TerminalInfo> {

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bus_terminal, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TerminalInfo item = getItem(position);
        View divider = holder.findViewById(R.id.divider);
        // Even positions show the divider and odd ones hide it while keeping its space: positions
        // 0 and 2 are visible, 1 and 3 invisible.
        divider.setVisibility(position % 2  == 0? View.VISIBLE: View.INVISIBLE);

        ImageView ivIcon = (ImageView) holder.findViewById(android.R.id.icon);
        TextView tvTitle = (TextView) holder.findViewById(android.R.id.text1);
        TextView tvText = (TextView) holder.findViewById(android.R.id.text2);
        String carImgUrl = item.getCarImgUrl();
        // A non-empty image path is appended to a fixed host base and loaded with the vehicle-type
        // icon as placeholder. An empty or null path shows that icon directly, so every row gets
        // an image.
        if (!TextUtils.isEmpty(carImgUrl)) {
            String url =  "https://app.carservice.example/"+carImgUrl ;
            ImageLoader2.loadWithPlaceholder(ivIcon.getContext(), url, VehicleType.valueOfCarType(item.getCarType()).icon(),ivIcon);
        } else {
            ImageLoader2.loadResource(ivIcon.getContext(), VehicleType.valueOfCarType(item.getCarType() ).icon(),ivIcon);

        }

        tvTitle.setText(item.getCarName());
        // terminal_prefix is a format string, and the day point is its argument.
        tvText.setText(holder.getContext().getString(R.string.terminal_prefix, item.getDayPoint()));
    }
}
