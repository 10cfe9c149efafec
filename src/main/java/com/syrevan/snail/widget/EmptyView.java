/*
 * Centered vertical view inflated from view_empty, showing an icon above a text. The icon and text
 * come from the EmptyView styleable attributes when the view is built from XML, and setIcon and
 * setText replace them later.
 */
package com.syrevan.snail.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.syrevan.snail.R;

/**
 * @Description 无数据时显示图标和文字的视图
 */

public class EmptyView extends LinearLayout {

    private ImageView iconView;
    private TextView textView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_empty, this);
        iconView = (ImageView) findViewById(android.R.id.icon);
        textView = (TextView) findViewById(android.R.id.text1);

        // Values are resolved from the XML attributes first, then from the default style attribute
        // and style resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyleAttr, defStyleRes);
        // Index 0 is read as the icon, with a built-in drawable used when it is absent. Index 1 is
        // applied as text only when present, so the layout's own text stays otherwise.
        iconView.setImageResource(typedArray.getResourceId(0, R.drawable.ic_survey_small_emoji_sorry));
        if (typedArray.hasValue(1)) {
            textView.setText(typedArray.getString(1));
        }
        // The TypedArray goes back to the shared pool and must not be read after this.
        typedArray.recycle();
    }

    public void setIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }

    /**
     * Accepts any text directly, while the int overload above resolves a string resource.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
