/*
 * Holds a panel's title, null until set, and a DO or STOP status that starts at STOP; both are
 * plain mutable fields.
 */
package com.baidu.navisdk.pronavi.jmode.panel;

public final class PanelInfo {

    private PanelStatus state = PanelStatus.STOP;
    private String title;

    public enum PanelStatus {
        DO,
        STOP
    }

    public final String getTitle() {
        return title;
    }

    public final void setState(PanelStatus state) {
        this.state = state;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final PanelStatus getState() {
        return this.state;
    }
}
