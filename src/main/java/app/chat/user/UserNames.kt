/*
 * Wraps ChatUtils' full-name lookup for a Stream chat user.
 */
package app.chat.user

import app.chat.util.ChatUtils
import io.getstream.chat.android.models.User

object UserNames {
    /** [ChatUtils.getFullName]. */
    fun fullName(user: User): String = ChatUtils.getFullName(user)
}
