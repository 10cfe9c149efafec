/*
 * Holds the views of one voice list row, looked up once when the holder is created so binding code
 * can set them directly through public fields.
 */
package com.baidu.navisdk.module.newguide.settings.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.embed.R;

public class VoiceItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public View selectedView;
    public TextView titleView;
    public BNVoiceTagView tagView;
    public ImageView statusView;

    public VoiceItemViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.voice_item_icon);
        selectedView = itemView.findViewById(R.id.voice_item_selected);
        titleView = itemView.findViewById(R.id.voice_item_title);
        // Typed as the custom tag view, so the row layout must use BNVoiceTagView under this id.
        tagView = itemView.findViewById(R.id.vipTag);
        statusView = itemView.findViewById(R.id.status);
    }
}
