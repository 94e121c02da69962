package app.chat.member

import xv.d1_2

/**
 * Member and user come back star-projected, and three status flags are exposed separately.
 */
internal interface ChatMemberState {
    fun getMember(): d1_2<*>
    fun getUser(): d1_2<*>
    fun isActive(): Boolean
    fun isShadowBanned(): Boolean
    fun isBanned(): Boolean
}
