/*
 * Keeps a user scope, a suspend action to postpone and a fixed 5000 ms delay, all given or set at
 * construction.
 */
package chat.settings

import a5.h0_2
import io.getstream.chat.android.client.scope.UserScope

internal class CallPostponeHelper(
  private val userScope: UserScope,
  private val postponeAction: suspend () -> Unit,
) {
  private val postponeDelayMillis: Long = 5000L

  private val logger: Lazy<*> = h0_2.E(this, "Chat:CallPostponeHelper")

}
