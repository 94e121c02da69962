// Joins ja.ReviewTask and ja.TaskCompletionSink (R8 names) to the Play services Task and
// TaskCompletionSource that Play's review calls return and complete.
package ja

typealias ReviewTask = com.google.android.gms.tasks.Task<*>

typealias TaskCompletionSink<T> = com.google.android.gms.tasks.TaskCompletionSource<T>
