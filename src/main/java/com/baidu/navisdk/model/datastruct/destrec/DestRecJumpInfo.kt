/*
 * Holds a jump type and optional content decoded from a protobuf JumpInfo, with value equality so
 * two instances carrying the same type and content compare and hash alike.
 */
package com.baidu.navisdk.model.datastruct.destrec

import com.baidu.entity.pb.JumpInfo

/**
 * 跳转信息
 */
class DestRecJumpInfo(
    /**
     * 跳转类型
     */
    val type: Int,

    /**
     * 跳转内容
     */
    val content: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DestRecJumpInfo) return false

        if (type != other.type) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        // A null content adds 0, so type 5 with no content hashes to 31 * 5 + 0 = 155.
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DestRecJumpInfo(type=$type, content=$content)"
    }


    companion object JumpInfoParser {
        fun parse(jumpInfo: JumpInfo?): DestRecJumpInfo? {
            jumpInfo ?: return null
            // content stays null when the message has no jumpContent, while jumpType is copied as
            // it is.
            val content = jumpInfo.jumpContent?.toStringUtf8()
            return DestRecJumpInfo(jumpInfo.jumpType, content)
        }
    }

}
