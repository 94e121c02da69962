package jobs

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

/** Makes and cancels the jobs that screens run their work under. */
object JobCanceller {

    /** A new active job; work launched with it in its context is cancelled with it. */
    fun create(): Job = Job()

    fun cancel(job: Job) = job.cancel()

    /** Cancels every job running under the context's job; that job itself stays active. */
    fun cancelAll(context: CoroutineContext) = context.cancelChildren()
}
