/*
 * Passes Talos container state to the parking list page without acting on it.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview.smartparkinglot

import com.baidu.talos.view.Container

class TalosStateListener:Container.StateListener
