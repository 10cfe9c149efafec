/*
 * Sets up the yellow bubble tip feature: on creation it passes four message ids to sendRpMsg, each
 * with its own anonymous listener whose name is TAG.
 */
package com.baidu.navisdk.b4nav.func.yellowtip

import com.baidu.navisdk.b4nav.framework.func.CoreFunc
import com.baidu.navisdk.b4nav.framework.repository.BaseRepository
import com.baidu.navisdk.b4nav.service.rpmsg.PreRpMsgListener
import com.baidu.navisdk.b4nav.service.rpmsg.RpMsgListener

/**
 * 气泡tip（黄 tips）
 */
class YellowTipFunc : CoreFunc<BaseRepository>() {

    override fun getName(): String = "YellowTipFunc"

    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate has returned, so the sendRpMsg calls happen once for each
        // onCreate.
        registerMessageCenterHandler()
    }

    private fun registerMessageCenterHandler() {
        // Id 1000 gets a PreRpMsgListener, while 4001, 4007 and 1054 get an RpMsgListener; no
        // listener overrides anything but getName.
        sendRpMsg(1000, object : PreRpMsgListener() {
            override fun getName(): String {
                return TAG
            }
        })
        sendRpMsg(4001, object : RpMsgListener() {
            override fun getName(): String {
                return TAG
            }
        })
        sendRpMsg(4007, object : RpMsgListener() {
            override fun getName(): String {
                return TAG
            }
        })
        sendRpMsg(1054, object : RpMsgListener() {
            override fun getName(): String {
                return TAG
            }
        })
    }


}
