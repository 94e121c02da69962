/*
 * Declares a reaction query taking a nullable sample reaction, a Boolean flag and the current
 * user, with request and result both typed to nullable Reaction.
 */
package app.chat.query

import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.User
import calls.Call
import calls.Request

internal interface ReactionQuerier {
    fun queryReactions(
        request: Request<Reaction?>,
        sample: Reaction?,
        context: Boolean,
        currentUser: User?
    ): Call<Reaction?>
}
