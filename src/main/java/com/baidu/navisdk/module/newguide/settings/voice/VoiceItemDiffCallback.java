/*
 * Tells DiffUtil how two snapshots of voice items differ, so a RecyclerView updates only the rows
 * that changed. A null list counts as empty. Items match by id, and matched items count as
 * unchanged only when equals holds.
 */
package com.baidu.navisdk.module.newguide.settings.voice;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;

public final class VoiceItemDiffCallback extends DiffUtil.Callback {
    private final ArrayList<VoiceItem> oldList;
    private final ArrayList<VoiceItem> newList;

    public VoiceItemDiffCallback(ArrayList<VoiceItem> oldList, ArrayList<VoiceItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A null list or item yields a null id, and TextUtils.equals treats two nulls as equal, so
        // two id-less items count as the same item.
        String oldItemId = null;
        String newItemId = null;
        if (oldList != null) {
            VoiceItem oldItem = oldList.get(oldItemPosition);
            if (oldItem != null) {
                oldItemId = oldItem.getId();
            }
        }
        if (newList != null) {
            VoiceItem newItem = newList.get(newItemPosition);
            if (newItem != null) {
                newItemId = newItem.getId();
            }
        }
        return TextUtils.equals(oldItemId, newItemId);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Defaults to changed. A null old item is always reported as changed, even if the new one
        // is also null. With a null new item, the result rests on VoiceItem.equals(null).
        boolean isSame = false;
        if (oldList != null) {
            VoiceItem oldItem = oldList.get(oldItemPosition);
            if (oldItem != null) {
                VoiceItem newItem = newList != null ? newList.get(newItemPosition) : null;
                isSame = oldItem.equals(newItem);
            }
        }
        return isSame;
    }
}
