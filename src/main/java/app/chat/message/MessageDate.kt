package app.chat.message

import io.getstream.chat.android.models.Message
import java.util.Date

/** When the message was sent; throws if it has no date yet. */
fun messageDate(message: Message): Date = checkNotNull(message.createdAt) { "Message ${message.id} has no date" }
