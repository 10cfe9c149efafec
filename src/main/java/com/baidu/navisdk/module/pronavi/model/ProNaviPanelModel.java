package com.baidu.navisdk.module.pronavi.model;

/** What the professional navigation's guide panel shows. */
public class ProNaviPanelModel {
}
