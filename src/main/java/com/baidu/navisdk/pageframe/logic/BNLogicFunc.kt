package com.baidu.navisdk.pageframe.logic

/** A logic func of a page, running in the page's logic context. */
abstract class BNLogicFunc<C>(protected val context: C)
