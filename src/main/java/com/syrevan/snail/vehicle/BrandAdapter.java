/*
 * Binds BrandEntity rows, each showing a logo, a name and, for the first row of each letter group,
 * a letter header. positionOfLetter serves two roles: a public lookup for jumping to a letter, and
 * the test onBindViewHolder uses for header visibility. For this reason rows must be ordered by
 * letter if each group is to get one header. The vehicle type fixed at construction picks the
 * fallback icon.
 */
package com.syrevan.snail.vehicle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.VehicleType;
import com.syrevan.snail.image.loader.ImageLoader2;
import com.syrevan.snail.model.response.data.BrandEntity;
import com.syrevan.snail.util.StringUtils;

public class BrandAdapter
	extends BaseAdapter<BrandEntity> {

	private final int vehicleType;

	public BrandAdapter(int vehicleType) {
		super();
		this.vehicleType = vehicleType;
	}

	/**
	 * Scans linearly, comparing the upper-cased first character of each item's letters with the
	 * given char, so callers pass upper case. It returns the first match or NO_POSITION; for rows
	 * A, A, B, a lookup of 'B' returns 2.
	 */
	public int positionOfLetter(char letter) {
		for (int position = 0; position < getItemCount(); position++) {
			BrandEntity item = getItem(position);
			if (item != null
				&& item.getLetters().toUpperCase().charAt(0) == letter) {
				return position;
			}
		}
		return RecyclerView.NO_POSITION;
	}

	@Override
	public View getItemView(ViewGroup parent, int viewType) {
		return LayoutInflater.from(parent.getContext())
			.inflate(R.layout.items_sortable, parent, false);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		BrandEntity item = getItem(position);
		if (item == null) {
			return;
		}
		TextView tv_title = (TextView) holder.findViewById(android.R.id.title);
		ImageView logo = (ImageView) holder.findViewById(android.R.id.icon);
		TextView tv_name = (TextView) holder.findViewById(android.R.id.text1);
		// A non-blank logo path is appended to a fixed base URL and loaded with the type's icon
		// also passed. A blank one shows that icon resource directly.
		if (!StringUtils.isBlank(item.getLogo())) {
			String logoUrl = "https://app.carhost.example/" + item.getLogo();
			ImageLoader2.loadImage(holder.getContext(), logoUrl, VehicleType.valueOf(vehicleType).icon(), logo);
		} else {
			ImageLoader2.loadResource(holder.getContext(), VehicleType.valueOf(vehicleType).icon(), logo);
		}
		tv_name.setText(item.getName());
		// only the first item of each letter group shows the letter header
		if (position == positionOfLetter(item.getLetters().charAt(0))) {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(item.getLetters());
		} else {
			tv_title.setVisibility(View.GONE);
		}
		// Row clicks are handled by the holder itself.
		holder.itemView.setOnClickListener(holder);
	}
}
