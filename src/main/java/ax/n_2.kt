// Joins ax.n_2 to okhttp3.Dispatcher: f = promoteAndExecute(), which is private and which the maxRequests setter runs.
package ax

import okhttp3.Dispatcher

typealias n_2 = Dispatcher

fun Dispatcher.f() {
    maxRequests = maxRequests
}
