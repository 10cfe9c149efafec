/*
 * Lists PDF URLs as rows named after their files, adding one extra row of another layout when
 * there are at least two files. getItemCount and getItemViewType share the same threshold, so the
 * extra row is always the last position. Every row, the extra one included, forwards btnForward
 * clicks to its view holder.
 */
package com.syrevan.snail.insurance.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.util.StringUtils;

public class PdfListAdapter extends BaseAdapter<String> {

    @Override
    public int getItemCount() {
        // Example: three URLs give 4 rows with the extra row at position 3, while a single URL
        // gives just 1 row.
        int count = getRealCount();
        if (count >= 2) {
            return count + 1;
        }
        return count;
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        // View type 1 is the trailing extra row and uses item_order_pdf2; all file rows use
        // item_order_pdf.
        if (viewType == 1) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_pdf2, parent, false);
        }
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_pdf, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // 两个以上文件时，末尾多一个额外的条目
        if (getRealCount() >= 2 && position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The extra row has no URL, so only type-0 rows read an item and fill in a name.
        if (holder.getItemViewType() == 0) {
            String url = getItem(position);
            TextView tvName = (TextView) holder.findViewById(R.id.tvName);
            View dot = holder.findViewById(R.id.dot);
            // Only the first file row shows the dot.
            dot.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            String nameString;
            try {
                // The name is the text after the last '/'. Example: ".../a/b.pdf" gives "b.pdf",
                // while a URL with no '/' gives lastIndexOf -1 and so the whole string. A null URL
                // throws, and the catch falls back to "保单N.pdf" (policy N) with N = position + 1.
                nameString = StringUtils.defaultIfNull(url.substring(url.lastIndexOf("/") + 1), "保单" + (position + 1) + ".pdf");
            }
            catch (Exception e) {
                nameString = "保单" + (position + 1) + ".pdf";
            }
            tvName.setText(nameString);
        }
        holder.findViewById(R.id.btnForward).setOnClickListener(holder);
    }
}
