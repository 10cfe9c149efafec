package com.baidu.navisdk.uiframe.framework;

/** A part of a page's user interface that a view model can be bound to. */
public interface UiComponent {
}
