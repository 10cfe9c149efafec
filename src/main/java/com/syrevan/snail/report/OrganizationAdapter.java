/*
 * Shows an organization tree as a flat list whose parent rows can be expanded and collapsed, and
 * marks one organization as selected. setTree stores a map from parent id to children, then
 * flattens the subtree of the map's first key depth-first into the adapter data, marking every
 * parent as expanded. Toggling a row edits that flat list in place: collapsing removes the deeper
 * rows below it, expanding inserts its direct children, and the exact range is notified. View type
 * 1 marks rows whose id has children in the map; these rows get the expandable layout and a
 * clickable arrow.
 */
package com.syrevan.snail.report;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.model.Organization;
import com.syrevan.snail.util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrganizationAdapter extends BaseAdapter<Organization> {
  /**
   * Expansion state keyed by organization id. Both readers default to true, so an id that was
   * never toggled counts as expanded.
   */
  private final SparseBooleanArray expandedStates = new SparseBooleanArray();

  /**
   * Maps a parent id to its children in display order. getItemViewType reads it through
   * getChildCount, so it must be set by setTree before any row is laid out.
   */
  private Map<Integer, List<Organization>> childrenMap;
  /**
   * Starts at -1 and is changed only by setTree and select.
   */
  private int selectedId = -1;

  // Flattens the subtree below id depth-first and marks every parent as expanded.
  private void collectChildren(List<Organization> organizations, int id) {
    List<Organization> children = childrenMap.get(id);
    // Leaves end the recursion and never get an entry in expandedStates. For key 0 with children
    // A(1) and B(2), where A has child C(3), the list becomes A, C, B.
    if (ListUtils.isEmpty(children)) return;
    expandedStates.put(id, true);
    for (Organization child : children) {
      organizations.add(child);
      collectChildren(organizations, child.getId());
    }
  }

  private void onExpandClick(BaseViewHolder holder, View view) {
    toggleExpand(holder);
  }

  private void toggleExpand(BaseViewHolder holder) {
    int position = holder.getAdapterPosition();
    Organization organization = getItem(position);
    if (organization == null) return;
    int id = organization.getId();
    // The default of true matches onBindViewHolder, so a row that was never toggled collapses on
    // its first click.
    boolean expanded = expandedStates.get(id, true);
    expandedStates.put(id, !expanded);
    // The row itself is rebound so that its arrow turns.
    notifyItemChanged(position);
    List<Organization> organizations = getData();
    List<Organization> children = childrenMap.get(id);
    // Collapsing removes every row shown below this one with a deeper level, so rows under an
    // expanded child go too, and the removed range counts exactly those rows.
    if (expanded) {
      // Example: a level-1 row at position 2, followed by rows at levels 2, 3, 2 and 1, gives
      // count 3, so positions 3 to 5 are removed.
      int count = 0;
      while (position + 1 + count < organizations.size()
              && organizations.get(position + 1 + count).getLevel() > organization.getLevel()) {
        count++;
      }
      // Clearing the subList removes the rows from the list returned by getData, and that same
      // list is then passed to setData.
      organizations.subList(position + 1, position + 1 + count).clear();
      setData(organizations);
      notifyItemRangeRemoved(position + 1, count);
    } else {
      // Only direct children are inserted, right after the row. children is non-empty here because
      // only type-1 rows, which have at least one child, get the arrow listener.
      organizations.addAll(position + 1, children);
      setData(organizations);
      notifyItemRangeInserted(position + 1, children.size());
    }
  }

  /**
   * Number of direct children of the row at position. Returns 0 for a missing item or for an id
   * that has no entry in the map.
   */
  public int getChildCount(int position) {
    int count = 0;
    Organization organization = getItem(position);
    if (organization != null) {
      int id = organization.getId();
      List<Organization> list = childrenMap.get(id);
      if (list != null) count = list.size();
    }
    return count;
  }

  public boolean isSelected(Organization org) {
    return selectedId == org.getId();
  }

  @Override
  protected View getItemView(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater;
    int layout;
    if (viewType == 1) {
      layoutInflater = LayoutInflater.from(parent.getContext());
      layout = R.layout.item_organization_expandable;
    } else {
      layoutInflater = LayoutInflater.from(parent.getContext());
      layout = R.layout.item_organization;
    }
    return layoutInflater.inflate(layout, parent, false);
  }

  @Override
  public int getItemViewType(int position) {
    int count = getChildCount(position);
    if (count > 0) return 1;
    return 0;
  }

  /**
   * Passing an empty or null map clears the list.
   */
  public void setTree(Map<Integer, List<Organization>> childrenMap, int selectedId) {
    this.childrenMap = childrenMap;
    this.selectedId = selectedId;
    List<Organization> list = new ArrayList<>();
    if (!ListUtils.isEmptyMap(childrenMap)) {
      // Only the first key's subtree is shown; with a LinkedHashMap that is the first parent id
      // inserted.
      int key = childrenMap.keySet()
              .iterator()
              .next();
      collectChildren(list, key);
    }
    super.setData(list);
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    Organization organization = getItem(position);
    View content = holder.findViewById(android.R.id.content);
    // Indentation grows with depth: level 1 gets no padding and each deeper level adds one
    // padding_tiny. A level-3 row with a 4px dimension gets 8px.
    int padding = (organization.getLevel() - 1) * holder.getContext()
            .getResources()
            .getDimensionPixelSize(R.dimen.padding_tiny);
    content.setPadding(padding, 0, 0, 0);
    ImageView icon = (ImageView) holder.findViewById(android.R.id.icon);
    TextView title = (TextView) holder.findViewById(android.R.id.title);
    title.setText(organization.getName());

    // Leaf rows set a null listener, which clears any arrow listener left on a recycled expandable
    // holder.
    View.OnClickListener clickListener = null;
    if (holder.getItemViewType() == 1) {
      boolean expanded = expandedStates.get(organization.getId(), true);
      // The arrow points down at 0 degrees when expanded and is turned to 270 when collapsed.
      icon.setRotation(expanded ? 0 : 270);
      clickListener = v -> onExpandClick(holder, v);
    }
    icon.setOnClickListener(clickListener);
    holder.findViewById(android.R.id.selectedIcon)
            .setVisibility(isSelected(organization) ? View.VISIBLE : View.GONE);
    holder.itemView.setOnClickListener(holder);
  }

  /**
   * Linear scan of the current flat list. Returns -1 when the id is not shown, for example when
   * its row is collapsed away.
   */
  private int positionOf(int id) {
    List<Organization> organizations = getData();
    for (int i = 0; i < organizations.size(); i++) {
      if (organizations.get(i).getId() == id) return i;
    }
    return -1;
  }

  /**
   * Does nothing for a missing item or when the row is already selected. The old row is rebound
   * only if it is still in the list.
   */
  public void select(int position) {
    Organization org = getItem(position);
    if (org == null || org.getId() == selectedId) return;
    // This runs before selectedId is overwritten, because the lookup needs the old id.
    int lastPosition = positionOf(selectedId);
    selectedId = org.getId();
    if (lastPosition >= 0) {
      notifyItemChanged(lastPosition);
    }
    notifyItemChanged(position);
  }
}
