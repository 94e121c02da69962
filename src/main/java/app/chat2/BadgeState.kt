package app.chat2

/**
 * What the chat FAB shows: nothing, the button alone, or the button with an unread count.
 */
sealed class BadgeState(val isVisible: Boolean) {
    object Hidden : BadgeState(false)

    object Visible : BadgeState(true)

    data class ShownWithBadge(val number: Int) : BadgeState(true)
}
