/*
 * Bottom dialog that shows a title and a list of choices and reports the chosen row position to an
 * OnSelectListener. onCreate inflates the layout, creates the adapter and wires the cancel button.
 * show(title, list) then opens the dialog and fills in the title and the rows. SelectAdapter draws
 * each entry by its runtime type: plain text, a Name, or an Item with an icon.
 */
package com.syrevan.snail.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevan.snail.bean.Item;
import com.syrevan.snail.bean.Name;
import com.syrevan.snail.util.StringUtils;

import java.util.List;

public class SelectDialog<T> extends AlertDialog {

    private TextView mTitle;
    private SelectAdapter<T> mAdapter;
    private OnSelectListener mOnSelectListener;

    public SelectDialog(Context context) {
        this(context, 2131886082);
    }

    public SelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493110);
        mTitle = findViewById(android.R.id.title);
        mAdapter = new SelectAdapter<>();
        // The position comes from getAdapterPosition, which RecyclerView reports as NO_POSITION
        // (-1) for a holder that is not currently bound. Without a listener the click does nothing
        // and the dialog stays open.
        mAdapter.setOnItemClickListener((adapter, holder, view) -> {
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelect(SelectDialog.this, holder.getAdapterPosition());
            }
        });
        // button1 only closes the dialog; the select listener is not told.
        View cancel = findViewById(android.R.id.button1);
        cancel.setOnClickListener(view -> dismiss());
        RecyclerView mRecyclerView = findViewById(android.R.id.list);
        mRecyclerView.setAdapter(mAdapter);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置条目选择监听事件
     */
    public SelectDialog<T> setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
        return this;
    }

    /**
     * showBottom runs first. The title and adapter fields are assigned only in onCreate, so the
     * null checks skip filling them if onCreate has not run yet.
     */
    public void show(CharSequence title, List<T> list) {
        super.showBottom();
        if (mTitle != null) {
            // A blank title hides the title view instead of leaving empty space.
            if (!StringUtils.isBlank(title)) {
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText(title);
            } else {
                mTitle.setVisibility(View.GONE);
            }
        }
        if (mAdapter != null) {
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    public interface OnSelectListener {
        /**
         * 选中item
         */
        public void onSelect(DialogInterface dialog, int position);
    }

    /**
     * The checks run in order (text, then Name, then Item), so an entry matching several types
     * takes the first branch; entries of other types leave the row's views as they were.
     */
    public static class SelectAdapter<T> extends BaseAdapter<T> {
        @Override
        protected View getItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(parent.getContext()).inflate(2131493253,
                    parent, false);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            T entry = getItem(position);
            ImageView icon = holder.findViewById(android.R.id.icon);
            TextView text1 = holder.findViewById(android.R.id.text1);
            if (entry instanceof CharSequence) {
                icon.setVisibility(View.GONE);
                CharSequence name = (CharSequence) entry;
                text1.setText(name);
            } else if (entry instanceof Name) {
                icon.setVisibility(View.GONE);
                Name item = (Name) entry;
                CharSequence name = item.name(holder.getContext());
                text1.setText(name);
            } else if (entry instanceof Item) {
                Item item = (Item) entry;
                // Item rows always show the icon, loaded from item.icon() as a drawable id.
                icon.setVisibility(View.VISIBLE);
                icon.setImageDrawable(ContextCompat.getDrawable(holder.getContext(), item.icon()));
                CharSequence name = item.name(holder.getContext());
                text1.setText(name);
            }
            holder.itemView.setOnClickListener(holder);
        }
    }

}
