// Stand-in for the CarLife link library (com.baidu.carlifelink), which is not served: the container
// that shows dialogs inside the car screen's render view. Here it keeps the dialogs it shows, with
// their gravity, until they are dismissed.
package com.baidu.carlifelink.presentation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleDialogContainer {
    private final ViewGroup group;
    private final Context context;
    private final Map<Dialog, Integer> showing = new LinkedHashMap<>();

    public SimpleDialogContainer(ViewGroup group, Context context) {
        this.group = group;
        this.context = context;
    }

    public void showAtLocation(Dialog dialog, int gravity, boolean animate) {
        showing.put(dialog, gravity);
    }

    public void dismiss(Dialog dialog) {
        showing.remove(dialog);
    }
}
