/*
 * Binds the fence editor's search box, suggestion list, name field and in/out checkboxes into
 * ElectronicFenceEditActivity, and routes taps on the confirm button to its no-argument onClick.
 * unbind clears all of these along with the listener, and throws if it is called a second time.
 */
package com.syrevan.snail.fence;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseMapActivity_ViewBinding;

public class ElectronicFenceEditActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  private ElectronicFenceEditActivity target;

  /**
   * Only the confirm button is kept, so that its listener can be removed in unbind.
   */
  private View clickView;

  public ElectronicFenceEditActivity_ViewBinding(ElectronicFenceEditActivity target,
                                                 View source) {
    super(target, source);

    this.target = target;

    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RecyclerView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.cbx_in = Utils.findRequiredViewAsType(source, R.id.cbx_in, "field 'cbx_in'", CheckBox.class);
    target.cbx_out = Utils.findRequiredViewAsType(source, R.id.cbx_out, "field 'cbx_out'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm_fence, "method 'onClick'");
    this.clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on; onClick there checks the name and submits.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ElectronicFenceEditActivity target = this.target;
    // Nulling target before anything else makes a second unbind fail at once instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_search = null;
    target.list_view = null;
    target.edit_name = null;
    target.cbx_in = null;
    target.cbx_out = null;

    this.clickView.setOnClickListener(null);
    this.clickView = null;

    super.unbind();
  }
}
