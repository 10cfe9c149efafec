/*
 * Immutable value holder for a digital human's appearance. The constructor copies seven optional
 * fields into private vals, and four of them have getters. All seven fields take part in equals,
 * hashCode and toString, so two instances with the same values compare equal and hash alike.
 */
package com.baidu.navisdk.comapi.digital

/**
 * 数字人形象信息类
 */
class DigitalAppearanceInfo constructor(
    appearanceId: String? = "",
    voiceId: String? = "",
    size: Int = 0,
    gender: String? = "",
    imageUrl: String? = "",
    name: String? = "",
    type: String? = ""
) {

    /**
     * getter only. 数字人形象的唯一标识
     */
    private val appearanceId: String?

    /**
     * getter only. 数字人录音的唯一标识
     */
    private val voiceId: String?

    /**
     * 数字人形象尺寸
     */
    private val size: Int

    /**
     * 数字人性别
     */
    private val gender: String?

    /**
     * 数字人形象图片URL
     */
    private val imageUrl: String?

    /**
     * 数字人名称
     */
    private val name: String?

    /**
     * 数字人类型
     */
    private val type: String?

    /**
     * 数字人形象的唯一标识
     */
    fun getAppearanceId(): String? {
        return appearanceId
    }

    /**
     * 数字人名称
     */
    fun getName(): String? {
        return name
    }

    /**
     * 数字人类型
     */
    fun getType(): String? {
        return type
    }

    /**
     * 数字人录音的唯一标识
     */
    fun getVoiceId(): String? {
        return voiceId
    }

    /**
     * Runs after the property declarations and assigns each constructor parameter to the private
     * val of the same name. Parameters default to empty strings and 0, but callers may pass null.
     */
    init {
        this.appearanceId = appearanceId
        this.voiceId = voiceId
        this.size = size
        this.gender = gender
        this.imageUrl = imageUrl
        this.name = name
        this.type = type
    }

    /**
     * Compares field by field with null-safe ==, so two nulls count as equal. size, gender and
     * imageUrl have no getter, yet they still decide equality.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is DigitalAppearanceInfo) return false
        if (appearanceId != o.appearanceId) return false
        if (voiceId != o.voiceId) return false
        if (size != o.size) return false
        if (gender != o.gender) return false
        if (imageUrl != o.imageUrl) return false
        if (name != o.name) return false
        if (type != o.type) return false
        return true
    }

    /**
     * Folds the fields in declaration order with the 31-multiplier scheme, and a null field counts
     * as 0. With every string null and size 2, the result is 2*31^4 = 1847042.
     */
    override fun hashCode(): Int {
        var result = appearanceId?.hashCode() ?: 0
        result = 31 * result + (voiceId?.hashCode() ?: 0)
        result = 31 * result + size
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all seven fields, with null ones shown as the text null, under the labels written in
     * the string literal.
     */
    override fun toString(): String {
        return "BNDigitalAppearanceInfo(mAppearanceID=" + appearanceId + ", mVoiceId=" + voiceId +
                ", mSize=" + size + ", mGender=" + gender + ", mImageUrl=" + imageUrl + ", mName=" + name +
                ", mType=" + type + ")"
    }
}
