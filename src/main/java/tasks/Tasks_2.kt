// Joins the tasks names of the merged dispatchers to Play services tasks: PendingResult = Task,
// TaskCompletionSink = TaskCompletionSource, TaskListener = Continuation (then named onComplete),
// SuccessListener = OnSuccessListener (onSuccess named accept).
package tasks

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

typealias PendingResult = Task<Any?>

typealias TaskCompletionSink = TaskCompletionSource<Any?>

fun Task<Any?>.isSuccess(): Boolean = isSuccessful

fun Task<Any?>.value(): Any? = result

fun Task<Any?>.failure(): Exception? = exception

fun TaskCompletionSource<Any?>.complete(value: Any?) = setResult(value)

fun TaskCompletionSource<Any?>.fail(exception: Exception?) = setException(exception!!)

interface TaskListener : Continuation<Any?, Any?> {
    fun onComplete(task: PendingResult): Any?

    override fun then(task: Task<Any?>): Any? = onComplete(task)
}

interface SuccessListener : OnSuccessListener<Any?> {
    fun accept(o: Any?)

    override fun onSuccess(o: Any?) = accept(o)
}
