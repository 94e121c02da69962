/*
 * Wraps a MessageRepository so its selectMessage lookup can be passed around as a suspend function
 * value.
 */
package app.chat.repository

import io.getstream.chat.android.models.Message

class SelectMessageReference(
    private val receiver: MessageRepository,
) : suspend (String) -> Message? {

    override suspend operator fun invoke(messageId: String): Message? = receiver.selectMessage(messageId)

}
