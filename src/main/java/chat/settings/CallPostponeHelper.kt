package chat.settings

import a5.h0_2
import ll.c_2
import ps.n_2

internal class CallPostponeHelper(
  private val userScope: c_2,
  private val postponeAction: suspend () -> Unit,
) {
  /**
   * Fixed at 5000 ms, five seconds; the constructor cannot change it.
   */
  private val postponeDelayMillis: Long = 5000L

  private val logger: n_2 = h0_2.E(this, "Chat:CallPostponeHelper")

}
