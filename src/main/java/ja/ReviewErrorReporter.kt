// Joins ja.ReviewErrorReporter (R8 name) to Tasks.forResult, with which Play's review flow ends
// at once (no dialog) for a no-op review info.
package ja

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object ReviewErrorReporter {
    @JvmStatic
    fun <T> report(result: T?): Task<T?> = Tasks.forResult(result)
}
