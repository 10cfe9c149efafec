package com.baidu.navisdk.pronavi.talos

/** A navigation component that shows a Talos page; the page's listeners report to it. */
interface RGTalosComponent
