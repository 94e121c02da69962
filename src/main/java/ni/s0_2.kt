// Joins ni.s0_2 to com.polidea.rxandroidble2.Timeout: a = timeUnit, b = timeout.
package ni

import com.polidea.rxandroidble2.Timeout
import java.util.concurrent.TimeUnit

typealias s0_2 = Timeout

val Timeout.a: TimeUnit get() = timeUnit

val Timeout.b: Long get() = timeout
