/*
 * Declares a message query taking a Message-typed request, a channel id and a query string, and
 * returning Call<Message>.
 */
package app.chat.query

import io.getstream.chat.android.models.Message
import calls.Call
import calls.Request

internal interface MessageQuerier {
    fun queryMessages(
        request: Request<Message>,
        channelId: String,
        query: String,
    ): Call<Message>
}
