/*
 * Declares a channel query taking a request, connection and user ids, an ArrayList and a Map, and
 * returning an untyped Call.
 */
package app.chat.query

import calls.Call
import calls.Request

internal interface ChannelQuerier {
    fun queryChannels(
        request: Request<*>,
        connectionId: String,
        userId: String,
        message: ArrayList<*>,
        coroutineScope: Map<*, *>
    ): Call<*>
}
