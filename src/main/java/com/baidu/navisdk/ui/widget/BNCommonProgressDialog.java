/*
 * Adds nothing to Dialog; the one-argument constructor uses the context's default dialog theme.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Dialog;
import android.content.Context;

/** The SDK's progress dialog, shown while a navigation feature loads. */
public class BNCommonProgressDialog extends Dialog {
    public BNCommonProgressDialog(Context context) {
        super(context);
    }
}
