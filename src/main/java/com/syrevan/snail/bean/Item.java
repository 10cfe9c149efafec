/*
 * List entry contract supplying an icon resource and a Context-based name.
 */
package com.syrevan.snail.bean;

import android.content.Context;

public interface Item {

    int icon();

    String name(Context context);

}
