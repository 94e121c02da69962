package app.codec

import io.reactivex.ObservableOperator
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Collects upstream items and hands the collected list downstream (then clears it)
 * whenever [predicate] returns true for the list and the newest item.
 */
internal class BufferUntilOperator<T>(
    val predicate: (List<T>, T) -> Boolean,
) : ObservableOperator<List<T>, T> {

    override fun apply(observer: Observer<in List<T>>): Observer<T> =
        BufferingObserver(observer)

    inner class BufferingObserver(
        private val actual: Observer<in List<T>>,
    ) : Observer<T> {

        private val buffer = ArrayList<T>()

        override fun onSubscribe(disposable: Disposable) =
            actual.onSubscribe(disposable)

        override fun onNext(item: T) {
            buffer.add(item)
            // The predicate sees the buffer with the new item already added.
            if (predicate(buffer, item)) {
                // Downstream receives this same list object, which is emptied right after onNext
                // returns, so a receiver must copy it to keep the items.
                actual.onNext(buffer)
                buffer.clear()
            }
        }

        override fun onError(e: Throwable) {
            buffer.clear()
            actual.onError(e)
        }

        // Items still buffered at completion or error are dropped, not emitted.
        override fun onComplete() {
            buffer.clear()
            actual.onComplete()
        }
    }
}
