/*
 * A RelativeLayout whose children are clipped to a rounded-rectangle or circle shape with an
 * optional border, both drawn by a RoundedClipHelper built from styled attributes. Drawing passes
 * through the helper's mask, size changes and invalidate rebuild the clip path, and drawable-state
 * changes refresh the border colour. A press that starts outside the shape is refused.
 */
package com.syrevan.snail.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.syrevan.snail.R;

public class RCRelativeLayout extends RelativeLayout {
  RoundedClipHelper shapeHelper;

  public RCRelativeLayout(Context context) {
    this(context, null);
  }

  public RCRelativeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    // Attributes are read by index. The four radii are stored in the helper's corner order
    // (top-left, top-right, bottom-right, bottom-left), and each corner falls back to
    // defaultRadius when its attribute is absent.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RCRelativeLayout);

    boolean circle = typedArray.getBoolean(1, false);
    ColorStateList borderColors = typedArray.getColorStateList(7);
    int borderWidth = typedArray.getDimensionPixelSize(8, 0);
    boolean clipEnable = typedArray.getBoolean(0, false);
    int[] radii = new int[4];
    int defaultRadius = typedArray.getDimensionPixelSize(2, 0);
    radii[0] = typedArray.getDimensionPixelSize(5, defaultRadius);
    radii[1] = typedArray.getDimensionPixelSize(6, defaultRadius);
    radii[2] = typedArray.getDimensionPixelSize(4, defaultRadius);
    radii[3] = typedArray.getDimensionPixelSize(3, defaultRadius);
    typedArray.recycle();

    shapeHelper = new RoundedClipHelper(this, circle, radii, borderColors, borderWidth, clipEnable);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Children draw into an offscreen layer, so the helper's Porter-Duff modes erase only their
    // pixels; restore then composites the masked layer.
    canvas.saveLayer(shapeHelper.bounds, null);
    super.dispatchDraw(canvas);
    shapeHelper.drawWithMask(canvas);
    canvas.restore();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A down outside the shape returns false, so this view takes no part in that gesture. A
        // down inside falls through to the up case to refresh the drawable state.
        if (!shapeHelper.clipRegion.contains((int) ev.getX(), (int) ev.getY())) {
          return false;
        }
      case MotionEvent.ACTION_UP:
        refreshDrawableState();
        break;
      case MotionEvent.ACTION_CANCEL:
        setPressed(false);
        refreshDrawableState();
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void draw(Canvas canvas) {
    if (shapeHelper.clipEnabled) {

      canvas.save();
      // With clipping on, the whole view, background included, is clipped to the path.
      canvas.clipPath(shapeHelper.clipPath);
      super.draw(canvas);
      canvas.restore();

    } else {
      super.draw(canvas);
    }
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    shapeHelper.refreshColor(this);
  }

  @Override
  public void invalidate() {
    // invalidate can run from the superclass constructor before shapeHelper is assigned, hence the
    // null check.
    if (shapeHelper != null) {
      shapeHelper.updateClipPath(this);
    }
    super.invalidate();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldW, int oldH) {
    super.onSizeChanged(w, h, oldW, oldH);
    shapeHelper.onSizeChanged(this, w, h);
  }
}
