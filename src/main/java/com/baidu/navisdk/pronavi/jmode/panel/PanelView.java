/*
 * Panel contract: expose the view and follow host resume, pause and dismissal.
 */
package com.baidu.navisdk.pronavi.jmode.panel;

import android.view.View;

public interface PanelView {
    public View getView();

    public void onResume();

    public void onPause();

    public void dismiss();
}
