/*
 * Turns a protobuf DestItems message into an immutable destination-recommendation element. The
 * element holds a highlight pattern, the highlighted text, an optional summary and an optional
 * jump target. The parser decodes byte strings as UTF-8 and hands the jump target to
 * DestRecJumpInfo's parser.
 */
package com.baidu.navisdk.model.datastruct.destrec

import com.baidu.entity.pb.DestItems

/**
 * 目的地推荐里的核心数据结构
 */
class DestRecElementData(
    /**
     * 高亮样式
     */
    @JvmField val pattern: Int,
    /**
     * 高亮文本
     */
    @JvmField val text: String,
    /**
     * 摘要文本
     */
    @JvmField val summaryText: String? = null,
    /**
     * 点击节点的跳转内容
     */
    @JvmField val jumpInfo: DestRecJumpInfo? = null
) {

    override fun toString(): String {
        // jumpInfo is left out of this string.
        return "DestRecElementData(summaryText='$summaryText', text='$text', pattern=$pattern)"
    }

    companion object DestItemsParser {
        fun parse(destItems: DestItems?): DestRecElementData? {
            destItems ?: return null
            val tagText = destItems.tagText?.toStringUtf8()
            val summaryText = destItems.summaryText?.toStringUtf8()
            val jumpInfo = DestRecJumpInfo.JumpInfoParser.parse(destItems.jumpInfo)

            //tagText必须非空才返回
            if (!tagText.isNullOrEmpty()) {
                // textType becomes the pattern; a null or empty tagText makes parse return null
                // even when a summary or jump target is present.
                return DestRecElementData(destItems.textType, tagText, summaryText, jumpInfo)
            }

            return null
        }


    }
}
