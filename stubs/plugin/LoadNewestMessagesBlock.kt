// Stands in for Stream Chat's state plugin load of a channel's newest messages (not served): queries the channel with the message limit.
package plugin

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.result.Result
import kotlinx.coroutines.CoroutineScope

class LoadNewestMessagesBlock(
    private val cid: String,
    private val client: ChatClient,
    private val messageLimit: Int,
    private val userPresence: Boolean,
    private val unused: Any?,
) : suspend (CoroutineScope) -> Result<Channel> {
    override suspend fun invoke(scope: CoroutineScope): Result<Channel> {
        val (type, id) = cid.split(':', limit = 2)
        return client.queryChannel(type, id, messageLimit).await()
    }
}
