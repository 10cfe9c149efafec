/*
 * Mutable data for one light notification: title, buttons, countdown settings, listener and a link
 * to its view. Equality is by viewId when both sides have one, and reset blanks every field.
 */
package com.baidu.navisdk.pronavi.ui.lightfeedback

data class NotificationModel(
    var viewId: String = "",
    var title: String = "",
    var buttonModels: List<ButtonModel> = emptyList(),
    var autoHideTimeMs: Int = 0,
    var hasCountDown: Boolean = true,
    var listener: NotificationListener? = null,
    var notificationView: LightNotificationView? = null,
    var type: Int = 0,
) {
    override fun equals(other: Any?): Boolean {
        return if (other is NotificationModel) {
            // Two models with non-blank viewIds are equal when the ids match, whatever their other
            // fields hold; if either id is blank, only the same instance is equal.
            if (viewId.isNotBlank() && other.viewId.isNotBlank()) {
                viewId == other.viewId
            } else {
                super.equals(other)
            }
        } else {
            super.equals(other)
        }
    }

    fun reset() {
        viewId = ""
        title = ""
        buttonModels = emptyList()
        listener = null
        notificationView = null
        autoHideTimeMs = 0
        // reset sets hasCountDown to false, not to its default of true.
        hasCountDown = false
        type = 0
    }


    /**
     * The listener and the view are left out of the text.
     */
    override fun toString() =
        "viewId: $viewId, title: $title, buttonModels: $buttonModels," +
                " autoHideTimeMs: $autoHideTimeMs, hasCountDown: $hasCountDown, type: $type"
}
