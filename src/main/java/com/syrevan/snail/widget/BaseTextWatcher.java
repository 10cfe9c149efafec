/*
 * Turns the three TextWatcher callbacks into final methods that forward to overridable hooks. Each
 * hook also receives this watcher as owner, so a subclass overrides only the hooks it needs and
 * can reach the view stored by bindView through getBoundView. Hooks that are not overridden do
 * nothing.
 */
package com.syrevan.snail.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public abstract class BaseTextWatcher implements TextWatcher {
  /**
   * Stays null until bindView is called.
   */
  private View boundView;

  public final void bindView(View v) {
    this.boundView = v;
  }

  public final View getBoundView() {
    return boundView;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    onBeforeText(this, s, start, count, after);
  }

  public void onBeforeText(BaseTextWatcher owner, CharSequence s, int start, int count, int after) {}

  @Override
  public final void afterTextChanged(Editable s) {
    onAfterText(this, s);
  }

  public void onAfterText(BaseTextWatcher owner, Editable s) {}

  public void onTextChangedHook(BaseTextWatcher owner, CharSequence s, int start, int before, int count) {}

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    onTextChangedHook(this, s, start, before, count);
  }
}
