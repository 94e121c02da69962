/*
 * Exposes a chat member and its user as state flows, plus active, shadow-ban and ban flags.
 */
package app.chat.member

import kotlinx.coroutines.flow.StateFlow

internal interface ChatMemberState {
    fun getMember(): StateFlow<*>
    fun getUser(): StateFlow<*>
    fun isActive(): Boolean
    fun isShadowBanned(): Boolean
    fun isBanned(): Boolean
}
