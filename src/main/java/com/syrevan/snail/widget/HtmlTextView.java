/*
 * Adds setHtml to an AppCompatTextView: the markup is parsed by HtmlCompat and the resulting
 * styled text is passed to setText.
 */
package com.syrevan.snail.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

/**
 * A TextView that also takes its text as HTML markup.
 */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * null shows nothing.
     */
    public void setHtml(String html) {
        // Legacy mode separates block-level elements such as paragraphs with two newlines.
        setText(html == null ? null : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}
