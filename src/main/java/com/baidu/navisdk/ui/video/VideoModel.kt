/*
 * Holds a video's url with mutable title, position and playback flags; equality and hash codes use
 * only the url, so two models with one url match.
 */
package com.baidu.navisdk.ui.video

class VideoModel(val url: String) {

    var title: String = ""
    var position: Int = 0
    var isEnabled: Boolean = true
    var isPlaying: Boolean = false
    var isLooping: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoModel) return false
        return url == other.url
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "BNVideoModel(url=$url)"
    }
}
