package com.baidu.navisdk.ui.routeguide.ace

/** What the smart-traffic (ACE) panel shows. */
class AcePanelModel
