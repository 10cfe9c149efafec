/*
 * Only passes the context to Dialog, which then uses that context's default dialog theme.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Dialog;
import android.content.Context;

/** The dialog that shows a navigation feature's declaration before first use. */
public class BNNaviDeclareDialog extends Dialog {
    public BNNaviDeclareDialog(Context context) {
        super(context);
    }
}
