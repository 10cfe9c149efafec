/*
 * Contract for anything that gives a display name from a Context.
 */
package com.syrevan.snail.bean;

import android.content.Context;

public interface Name {

    String name(Context context);

}
