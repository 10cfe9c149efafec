package com.baidu.navisdk.logicframe

/** The context a logic frame's funcs and services run in. */
interface LogicContext
