/*
 * Base for the panels that ask a user to confirm a reported event. Subclasses turn a tap into a
 * VerifyAction and call executeAction. executeAction passes the event id and index, with a code
 * for the action, to the presenter, and records a user-operation statistic tagged with the panel
 * position. setPosition should be called before any action; otherwise the statistic carries 0.
 * After onDestroy drops the presenter, executeAction does nothing.
 */
package com.baidu.navisdk.ugc.report.ui.innavi.main

import com.baidu.navisdk.ugc.report.ui.innavi.verifyevent.VerifyEventData
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

/**
 * 事件上报之后的用户验证面板
 */
internal abstract class AbsUgcEventVerifyPanel (
    /** 事件验证presenter */
    private var presenter: VerifyEventPresenter?,

    /** 事件验证数据 */
    private val verifyEventData: VerifyEventData
) : UgcEventVerifyPanel {

    /**
     * Panel slot set through setPosition. It is used only as the second argument of the statistic.
     */
    private var position: Int = 0
    companion object {}

    /**
     * 事件验证面板动作
     */
    enum class VerifyAction {
        /** 点击了存在 */
        CLICK_EXIST,
        /** 点击了不存在 */
        CLICK_NONE_EXIST,
        /** 点击了关心新进展 */
        CLICK_ADD_PROGRESS,
        /** 点击了关闭 */
        CLICK_CLOSE,
    }

    /**
     * 获取事件数据
     */
    protected fun getVerifyEventData() : VerifyEventData = verifyEventData

    override fun setPosition(p: Int) {
        this.position = p
    }

    /**
     * Countdown ticks are ignored at this level.
     */
    override fun onTick(remain: Long) {
        // do nothing
    }

    /**
     * 执行事件验证动作，更新服务器数据
     * @param action
     */
    protected fun executeAction(action: VerifyAction) {
        // Returns early once onDestroy has cleared the presenter, so no statistic is recorded
        // either.
        if (presenter == null) {
            return
        }
        if (LogModule.UGC.isLoggable()) {
            LogModule.UGC.log("AbsUgcEventVerifyPanel",
                "[executeAction] $action")
        }
        val eventId = verifyEventData.eventId
        val eventIndex = verifyEventData.eventIndex
        // Each action sends its own code to verifyEvent (exist 1, not exist 0, progress 2, close
        // 3) and its own statistic value (3, 2, 4, 5 respectively).
        when (action) {
            VerifyAction.CLICK_EXIST -> {
                presenter?.verifyEvent(eventId, eventIndex, 1)
                UserOpStatistics.getInstance().addEvent(
                    "e.1.4", "" + position, "3", null)
            }
            VerifyAction.CLICK_NONE_EXIST -> {
                presenter?.verifyEvent(eventId, eventIndex, 0)
                UserOpStatistics.getInstance().addEvent(
                    "e.1.4", "" + position, "2", null)
            }
            VerifyAction.CLICK_ADD_PROGRESS -> {
                presenter?.verifyEvent(eventId, eventIndex, 2)
                UserOpStatistics.getInstance().addEvent(
                    "e.1.4", "" + position, "4", null)
            }
            VerifyAction.CLICK_CLOSE -> {
                presenter?.verifyEvent(eventId, eventIndex, 3)
                UserOpStatistics.getInstance().addEvent(
                    "e.1.4", "" + position, "5", null)
            }
        }
    }

    override fun onDestroy() {
        presenter = null
    }
}
