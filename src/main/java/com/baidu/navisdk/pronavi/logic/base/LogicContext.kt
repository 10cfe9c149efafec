package com.baidu.navisdk.pronavi.logic.base

/** The context the navigation page's logic funcs and services run in. */
interface LogicContext
