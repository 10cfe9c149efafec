/*
 * Draws text filled with a five-colour horizontal gradient spanning the padded content width, and
 * can suppress layout requests through a public flag.
 */
package com.baidu.navisdk.pronavi.jmode.asr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 横向渐变色的文字
 */
public class XDMan3DTextView extends TextView {

    private int[] gradientColors;
    /**
     * When false, requestLayout is swallowed, so size-changing updates skip relayout. During
     * TextView's own constructor this field is still false, because field initializers run after
     * super returns.
     */
    public boolean layoutEnabled = true;

    public XDMan3DTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XDMan3DTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColors();
    }

    private void initColors() {
        gradientColors = new int[]{
                Color.parseColor("#FFB7B7"),
                Color.parseColor("#FFD6EF"),
                Color.parseColor("#C3BDFF"),
                Color.parseColor("#C9D3FF"),
                Color.parseColor("#D3F1FF")
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stops sit at 0, 5%, 40%, 80% and 100% of the span; CLAMP repeats the edge colours
        // outside it, across the padding.
        float[] positions = new float[]{0, 0.05f, 0.4f, 0.8f, 1};
        // Rebuilt on each draw from the measured width, so width changes take effect. It is set on
        // the paint before super.onDraw so the glyphs are drawn with it.
        LinearGradient linearGradient = new LinearGradient(
                getPaddingStart(), 0, getMeasuredWidth() - getPaddingEnd(), 0,
                gradientColors, positions, Shader.TileMode.CLAMP);
        getPaint().setShader(linearGradient);
        super.onDraw(canvas);
    }

    @Override
    public void requestLayout() {
        if (layoutEnabled) {
            super.requestLayout();
        }
    }
}
