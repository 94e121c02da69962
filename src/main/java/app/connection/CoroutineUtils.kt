package app.connection

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A null job or one that is no longer active is ignored.
 */
internal fun cancelJob(job: Job?) {
    val activeJob = job?.takeIf { it.isActive }
    activeJob?.cancel(cause = null)
}

internal suspend fun <T> awaitCallback(
    block: (CancellableContinuation<T>) -> Unit
): T = suspendCancellableCoroutine { cont ->
    block(DisconnectAwareContinuation(cont))
}
