/*
 * Closed set of message paging anchors: before, after or around either a date or a message id. The
 * before and after variants carry an inclusive flag that defaults to false.
 */
package app.chat

import java.util.Date

internal sealed class MessageCursor {

    data class BeforeDate(val date: Date, val inclusive: Boolean = false) : MessageCursor()

    data class AfterDate(val date: Date, val inclusive: Boolean = false) : MessageCursor()

    data class BeforeMessage(val messageId: String, val inclusive: Boolean = false) : MessageCursor()

    data class AfterMessage(val messageId: String, val inclusive: Boolean = false) : MessageCursor()

    data class AroundDate(val date: Date) : MessageCursor()

    data class AroundMessage(val messageId: String) : MessageCursor()
}
