package app.chat.util

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User

/** [ChatUtils.getFullName] as a property: "first_name last_name" of the user's data, else "". */
val User.fullName: String
    get() = ChatUtils.getFullName(this)

/** [ChatUtils.isStandardKmRole] as a property. */
val User.isStandardKmRole: Boolean
    get() = ChatUtils.isStandardKmRole(this)

/** [ChatUtils.getEhrPracticeName] as a property. */
val Channel.ehrPracticeName: String
    get() = ChatUtils.getEhrPracticeName(this)
