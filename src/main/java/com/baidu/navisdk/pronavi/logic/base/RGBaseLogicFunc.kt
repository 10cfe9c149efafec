/*
 * Generic logic-function base that binds BNLogicFunc to LogicContext subclasses and adds no
 * behaviour.
 */
package com.baidu.navisdk.pronavi.logic.base

import com.baidu.navisdk.pageframe.logic.BNLogicFunc

abstract class RGBaseLogicFunc<C : LogicContext>(context: C) : BNLogicFunc<C>(context) {
}
