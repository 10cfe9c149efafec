/*
 * Subclasses ExoMedia's VideoControlsMobile, adding only a context constructor and no behaviour of
 * its own.
 */
package com.syrevan.snail.widget;

import android.content.Context;

import com.devbrackets.android.exomedia.ui.widget.VideoControlsMobile;

/**
 * The controls over the sample video in the insurance photo guide.
 */
public class MyVideoControlsMobile extends VideoControlsMobile {

    public MyVideoControlsMobile(Context context) {
        super(context);
    }
}
