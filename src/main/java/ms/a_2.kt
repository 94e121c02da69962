// Joins ms.a_2 to io.reactivex.schedulers.Schedulers (RxJava 2): b = computation(), c = io().
package ms

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object a_2 {
    @JvmStatic
    val b: Scheduler get() = Schedulers.computation()

    @JvmStatic
    val c: Scheduler get() = Schedulers.io()
}
