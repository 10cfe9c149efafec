/*
 * Holds a rounded view's shape state: corner radii or a circle flag, a border colour list and
 * width, and the clip path and hit region derived from the view's size and padding. The owning
 * view calls onSizeChanged, which sets bounds and rebuilds the path. After its children draw into
 * a layer, it calls drawWithMask, and it calls refreshColor when its drawable state changes.
 */
package com.syrevan.snail.widget;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.View;

public class RoundedClipHelper {
  // 是否裁剪、圆角半径
  boolean clipEnabled;
  /**
   * Eight values, an x and a y radius per corner, as Path.addRoundRect expects; each pair gets the
   * same value, so corners are circular.
   */
  float[] radii = new float[8];

  // 是否使用圆圈遮罩
  boolean circle;
  // 视图边界
  RectF bounds;
  // 裁剪区域和圆角裁剪路径
  Region clipRegion;
  Path clipPath;
  Paint paint;

  // 边框颜色、厚度
  ColorStateList borderColors;
  /**
   * Colour resolved for the current drawable state, or white when no colour list is given.
   */
  int borderColor;
  int borderWidth;

  public RoundedClipHelper(View wrapper,
                           boolean circle,
                           int[] radii,
                           ColorStateList borderColors,
                           int borderWidth,
                           boolean clipEnabled) {
    this.circle = circle;

    // 0 -> 1 左上圆角
    // 2 -> 3 右上圆角
    // 4 -> 5 右下圆角
    // 6 -> 7 左下圆角
    this.radii[0] = radii[0];
    this.radii[1] = radii[0];
    this.radii[2] = radii[1];
    this.radii[3] = radii[1];
    this.radii[4] = radii[2];
    this.radii[5] = radii[2];
    this.radii[6] = radii[3];
    this.radii[7] = radii[3];

    this.borderColors = borderColors;
    if (borderColors != null) {
      borderColor = borderColors.getColorForState(wrapper.getDrawableState(), borderColors.getDefaultColor());
    } else {
      borderColor = Color.WHITE;
    }
    this.borderWidth = borderWidth;

    this.clipEnabled = clipEnabled;

    bounds = new RectF();
    clipRegion = new Region();
    clipPath = new Path();

    paint = new Paint();
    paint.setColor(Color.WHITE);
    paint.setAntiAlias(true);
  }

  public void refreshColor(View wrapper) {
    if (borderColors != null) {
      // The view is invalidated so it redraws with the new colour.
      borderColor = borderColors.getColorForState(wrapper.getDrawableState(), borderColors.getDefaultColor());
      wrapper.invalidate();
    }
  }

  public void drawWithMask(Canvas canvas) {
    // 绘制边框
    if (borderWidth > 0) {
      // The stroke is centred on the path, so a width of 2 × borderWidth puts borderWidth pixels
      // inside the shape. Those pixels are first erased, then painted in borderColor, and the mask
      // below removes the outer half.
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
      paint.setColor(Color.WHITE);
      paint.setStrokeWidth(borderWidth * 2);
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawPath(clipPath, paint);

      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
      paint.setColor(borderColor);
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawPath(clipPath, paint);
    }

    // 添加遮罩
    paint.setColor(Color.WHITE);
    paint.setStyle(Paint.Style.FILL);
    Path maskPath;
    // Both branches keep only the pixels inside clipPath. Newer versions erase the bounds
    // rectangle minus the path with DST_OUT; older ones keep the path's interior with DST_IN.
    if (Build.VERSION.SDK_INT > 27) { // 8.1
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

      maskPath = new Path();
      maskPath.addRect(0, 0,
          (int) bounds.width(), (int) bounds.height(),
          Path.Direction.CW);
      maskPath.op(clipPath, Path.Op.DIFFERENCE);
    } else {
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
      maskPath = clipPath;
    }
    canvas.drawPath(maskPath, paint);
  }

  public void updateClipPath(View wrapper) {
    // Reads bounds, so it depends on onSizeChanged having set them; until then the size is zero.
    int width = (int) bounds.width();
    int height = (int) bounds.height();

    // 获取内容的有效区域
    RectF innerRect = new RectF();
    // Padding shrinks the shape: a 200×100 view with padding 10 gives an inner rect from 10,10 to
    // 190,90.
    innerRect.left = wrapper.getPaddingLeft();
    innerRect.top = wrapper.getPaddingTop();
    innerRect.right = width - wrapper.getPaddingRight();
    innerRect.bottom = height - wrapper.getPaddingBottom();

    clipPath.reset();
    if (circle) {
      // The radius is half the smaller inner side, 40 in that example, centred on the whole view
      // at 100,50.
      float radius = innerRect.width() < innerRect.height() ? innerRect.width() : innerRect.height();
      radius /= 2;
      PointF center = new PointF(width / 2, height / 2);
      if (Build.VERSION.SDK_INT > 27) { //8.1
        clipPath.moveTo(innerRect.left, center.y - radius);
        clipPath.addCircle(center.x, center.y - radius + radius, radius, Path.Direction.CW);
      } else {
        clipPath.addCircle(center.x, center.y, radius, Path.Direction.CW);
        clipPath.moveTo(0, 0);
        clipPath.moveTo(width, height);
      }
    } else {
      clipPath.addRoundRect(innerRect, radii, Path.Direction.CW);
    }

    // 更新裁剪区域
    Region bounds = new Region((int) innerRect.left, (int) innerRect.top, (int) innerRect.right, (int) innerRect.bottom);
    // The hit region is the path limited to the inner rect, and the view uses it to refuse touches
    // outside the shape.
    clipRegion.setPath(clipPath, bounds);
  }

  public void onSizeChanged(View wrapper, int width, int height) {
    bounds.set(0, 0, width, height);
    updateClipPath(wrapper);
  }
}
