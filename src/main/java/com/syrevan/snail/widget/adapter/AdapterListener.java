/*
 * Flattens a list of groups into RecyclerView rows: each group is one row, followed by its
 * children only while it is in expandedGroups. getItemCount, getItemViewType and onBindViewHolder
 * all map a row back to a group and child index through locate. locate walks the groups from the
 * start, so every lookup takes time linear in the number of groups. A group click first tells the
 * listener, then toggles an expandable group and notifies exactly the inserted or removed child
 * rows. setData clears all expansion state.
 */
package com.syrevan.snail.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A two-level list: each group row can be expanded to show its child rows below it. Groups start
 * collapsed. Clicks go to the ItemListener; a group click toggles the group unless the listener
 * consumes the change.
 */
public abstract class AdapterListener<Child, Group extends ChildSource<Child>> extends BaseAdapter<Group> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * Expansion is looked up through the group's equals and hashCode, so equal groups share one
     * expanded state.
     */
    private final Set<Group> expandedGroups = new HashSet<>();
    private ItemListener<Group, Child> listener;

    public abstract BaseViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract BaseViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void bindGroupViewHolder(BaseViewHolder holder, Group group, boolean expanded);

    public abstract void bindChildViewHolder(BaseViewHolder holder, Group group, Child child);

    /**
     * Called after the group was expanded or collapsed by a click, for the group row to show it.
     */
    protected abstract void onGroupExpandChanged(BaseViewHolder holder, Group group, boolean expand);

    public void setListener(ItemListener<Group, Child> listener) {
        this.listener = listener;
    }

    /**
     * New groups start collapsed.
     */
    @Override
    public void setData(List<Group> data) {
        expandedGroups.clear();
        super.setData(data);
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        // Rows come from onCreateGroupViewHolder and onCreateChildViewHolder instead.
        return null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only TYPE_GROUP or TYPE_CHILD, so anything other than TYPE_GROUP
        // builds a child row.
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : getData()) {
            // Each group counts as one row plus its children when expanded. With groups of 2 and 3
            // children and only the second expanded, the count is 1 + 1 + 3 = 5.
            count += 1 + childRows(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // locate gives -1 as the child index for a group row, which makes it TYPE_GROUP.
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] location = locate(position);
        Group group = getData().get(location[0]);
        if (location[1] < 0) {
            bindGroupViewHolder(holder, group, expandedGroups.contains(group));
            // The listeners are set again on every bind and read the holder's position only when
            // clicked, because rows can shift after children above are inserted or removed.
            holder.itemView.setOnClickListener(v -> onGroupClick(holder));
            holder.itemView.setOnLongClickListener(v -> onGroupLongClick(holder));
        } else {
            Child child = group.getChild(location[1]);
            bindChildViewHolder(holder, group, child);
            holder.itemView.setOnClickListener(v -> onChildClick(holder));
        }
    }

    private int childRows(Group group) {
        // A collapsed group adds no child rows, whatever its child count.
        return expandedGroups.contains(group) ? group.getChildCount() : 0;
    }

    /**
     * The group index and the child index of a row; the child index is -1 for a group row.
     */
    private int[] locate(int position) {
        List<Group> groups = getData();
        int row = 0;
        // Example with group A collapsed and group B expanded with 3 children: position 0 gives
        // {0, -1}, position 1 gives {1, -1}, and positions 2 to 4 give {1, 0} to {1, 2}.
        for (int i = 0; i < groups.size(); i++) {
            if (row == position) {
                return new int[]{i, -1};
            }
            row++;
            int children = childRows(groups.get(i));
            if (position < row + children) {
                return new int[]{i, position - row};
            }
            row += children;
        }
        // Reached only for a position at or past the total row count, which row then holds.
        throw new IndexOutOfBoundsException("row " + position + " of " + row);
    }

    private void onGroupClick(BaseViewHolder holder) {
        int position = holder.getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION: the holder is no longer bound to a row, so the click is
        // ignored.
        if (position == -1) {
            return;
        }
        Group group = getData().get(locate(position)[0]);
        if (listener != null) {
            // The listener hears every group click, including clicks on groups that cannot expand,
            // before any state changes.
            listener.onGroupClick(group);
        }
        if (!group.isExpandable()) {
            return;
        }
        boolean expand = !expandedGroups.contains(group);
        // A true answer vetoes the toggle: the group keeps its state, nothing is notified and the
        // adapter's own onGroupExpandChanged is not called.
        if (listener != null && listener.onGroupExpandChanged(group, expand)) {
            return;
        }
        if (expand) {
            expandedGroups.add(group);
            // The children start at the row right after the group, so a group at row 4 with 3
            // children inserts rows 5 to 7.
            notifyItemRangeInserted(position + 1, group.getChildCount());
        } else {
            expandedGroups.remove(group);
            notifyItemRangeRemoved(position + 1, group.getChildCount());
        }
        // Runs only after the set and the row notifications are updated, so the group row can
        // redraw from the new state.
        onGroupExpandChanged(holder, group, expand);
    }

    private boolean onGroupLongClick(BaseViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == -1 || listener == null) {
            return false;
        }
        // Without a listener the long click is reported as not consumed.
        return listener.onGroupLongClick(getData().get(locate(position)[0]));
    }

    private void onChildClick(BaseViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == -1 || listener == null) {
            return;
        }
        int[] location = locate(position);
        Group group = getData().get(location[0]);
        // The child is found afresh from the clicked row's current position, not from the position
        // it had when it was bound.
        listener.onChildClick(group, group.getChild(location[1]));
    }

    /**
     * Row events. The boolean answers say whether the listener consumed the event: a consumed
     * expand change leaves the group as it was.
     */
    public interface ItemListener<Group, Child> {

        /**
         * Returning true consumes the long click.
         */
        boolean onGroupLongClick(Group group);

        void onGroupClick(Group group);

        void onChildClick(Group group, Child child);

        /**
         * Called before the toggle with the state the group is about to take; returning true keeps
         * the group as it is.
         */
        boolean onGroupExpandChanged(Group group, boolean expand);
    }
}
