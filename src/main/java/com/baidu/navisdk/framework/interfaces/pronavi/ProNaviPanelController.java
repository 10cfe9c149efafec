package com.baidu.navisdk.framework.interfaces.pronavi;

/**
 * Controls the panels of the navigation page; the page hands it out by {@link ProNaviPage#getProNaviPanel()}.
 */
public interface ProNaviPanelController {
}
