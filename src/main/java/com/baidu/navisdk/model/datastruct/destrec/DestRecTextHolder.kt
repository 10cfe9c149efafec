package com.baidu.navisdk.model.datastruct.destrec

/**
 * 目的地推荐展示的文字信息
 */
class DestRecTextHolder(/** 显示文本 */
    text: String
    /** 文本高亮样式 */
    , pattern: Int)
