/*
 * A final dialog subclass whose only constructor passes null to its parent.
 */
package com.baidu.navisdk.module.ar;

import com.baidu.navisdk.ui.widget.BNNaviDeclareDialog;

public final class ArNaviDeclareDialog extends BNNaviDeclareDialog {
    protected ArNaviDeclareDialog() {
        super(null);
    }
}
