package com.baidu.navisdk.framework.message.bean

/** A message of the SDK's message centre; [what] says which kind. */
open class MessageBean(val what: Int)
