/*
 * Subclasses the AndroidX FragmentTabHost under the app's package, adding only the two-argument
 * constructor that layout inflation calls.
 */
package com.syrevan.snail.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's tab host, one fragment per tab; all of its behaviour comes from the AndroidX
 * FragmentTabHost.
 */
@SuppressWarnings("deprecation")
public class FragmentTabHost extends androidx.fragment.app.FragmentTabHost {

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
