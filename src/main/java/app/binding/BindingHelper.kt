/*
 * Small helpers that run a block with a view binding as its receiver, pass codes through a fixed
 * set of accepted values, start a string builder with text, and log a one-entry analytics event.
 * The functions share no state, so they can be called in any order.
 */
package app.binding

import androidx.viewbinding.ViewBinding
import app.viewbinding.BindingHost
import app.analytics.AnalyticsTracker
import common.BaseBindingFragment

object BindingHelper {
    /** Hands the host's binding, as the binding type that the binder takes, to the binder. */
    @Suppress("UNCHECKED_CAST")
    fun<T : ViewBinding, B : T> applyBindings(host: BindingHost<T>, bindingOperations: B.() -> Unit) {
        // requireBinding is called before the block runs, and the cast lets the block use members
        // of the narrower type B.
        bindingOperations(host.requireBinding() as B)
    }

    fun <T : ViewBinding> ui(fragment: BaseBindingFragment<T>, bindingOperations: T.() -> Unit) {
        // Reads the fragment's binding property at call time and runs the block with it as
        // receiver.
        bindingOperations(fragment.binding)
    }

    fun mapCode_2(code: Int): Int {
        // Each accepted code maps to itself. For example, 3 passes the first two checks, is set to
        // 3 and is returned. Any value outside 1 to 4, such as 0, throws NullPointerException.
        if (code != 1) {
            var testText2 = 2
            if (code != 2) {
                testText2 = 3
                if (code != 3) {
                    testText2 = 4
                    if (code != 4) {
                        throw NullPointerException()
                    }
                }
            }
            return testText2
        }
        return 1
    }

    fun mapCode_1(code: Int): Int {
        // Only 1 and 2 are accepted; 3 or any other value throws NullPointerException.
        if (code != 1) {
            if (code == 2) {
                return 2
            }
            throw NullPointerException()
        }
        return 1
    }

    fun newBuilder(text: String): java.lang.StringBuilder {
        return java.lang.StringBuilder().append(text)
    }

    fun reportPair(
        key: String,
        value: String,
        gtmHelper: AnalyticsTracker,
        eventName: String
    ) {
        // The key and value become the only entry of the parameter map sent with the event.
        gtmHelper.logEvent(eventName, mapOf(Pair(key, value)))
    }
}
