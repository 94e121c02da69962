package net.rentarex.tracker

import com.bumptech.glide.request.Request
import com.bumptech.glide.util.Util
import hv.c1_2
import hv.k
import java.util.Collections
import java.util.WeakHashMap
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorEquivalenceForOverrides
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker
import st.x0_2

/**
 * A tracker of [Request] requests.
 *
 * Built with the three-argument constructor, the same class instead serves as an equality callback
 * for type constructors: [requests] and [pendingRequests] then hold the two declarations that are
 * treated as equivalent, and [isPaused] holds the flag passed on to the type parameter comparison.
 */
@Suppress("UNCHECKED_CAST")
class RequestTracker : KotlinTypeChecker.TypeConstructorEquality {

    // 0 for a request tracker, 1 for an equality callback.
    private val kind: Int
    private val requests: Any
    private val pendingRequests: Any
    private var isPaused = false

    constructor(first: kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor, second: kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor, allowCopies: Boolean) {
        kind = 1
        isPaused = allowCopies
        requests = first
        pendingRequests = second
    }

    constructor() {
        kind = 0
        // The set is weakly keyed, so a request nobody else references can drop out of it without
        // removeRequest being called.
        requests = Collections.newSetFromMap(WeakHashMap<Request, Boolean>())
        // This set holds strong references, so requests held back while paused stay reachable
        // until resumeRequests runs.
        pendingRequests = HashSet<Request>()
    }

    /**
     * Tells whether two type constructors are equal, treating type parameters as equal when they
     * are equivalent declarations.
     */
    override fun equals(c1: c1_2, c2: c1_2): Boolean {
        val allowCopies = isPaused
        val first = requests as kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
        val second = pendingRequests as kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
        // Identical constructors match before their declarations are looked at.
        if (c1 == c2) return true

        val lRequest = c1.k()
        val rRequest = c2.k()

        return if (lRequest is x0_2 && rRequest is x0_2) {
            DescriptorEquivalenceForOverrides.INSTANCE.areTypeParametersEquivalent(
                lRequest,
                rRequest,
                allowCopies,
                { x, y -> x == first && y == second }
            )
        } else {
            // Only a pair of x0_2 declarations gets the equivalence check; any other pair of
            // distinct constructors is unequal.
            false
        }
    }

    /**
     * Returns true if we removed and cleared the request, or if the request is null.
     */
    fun removeRequest(request: Request?): Boolean {
        // A null request counts as handled, so callers treat it like a successful removal.
        if (request == null) return true
        // Removed first so that both sets are always updated.
        val isOwnedByUs = (requests as MutableSet<Request>).remove(request)
        val removed = (pendingRequests as MutableSet<Request>).remove(request) || isOwnedByUs
        if (removed) {
            request.clear()
        }
        return removed
    }

    /**
     * Clears and restarts every request that is neither complete nor cleared.
     *
     * While paused, the cleared requests are kept as pending instead of being started.
     */
    fun runRequests() {
        for (request in Util.getSnapshot(requests as Set<Request>)) {
            // Complete or cleared requests are left as they are; only unfinished ones are cleared
            // and then restarted or held back.
            if (!request.isComplete && !request.isCleared) {
                request.clear()
                if (!isPaused) {
                    request.begin()
                } else {
                    (pendingRequests as MutableSet<Request>).add(request)
                }
            }
        }
    }

    /**
     * Starts any requests that are not complete and not running, and clears the pending ones.
     */
    fun resumeRequests() {
        // Pending requests were never removed from the main set, so this loop starts them too. The
        // pending set only needs emptying afterwards.
        isPaused = false
        for (request in Util.getSnapshot(requests as Set<Request>)) {
            if (!request.isComplete && !request.isRunning()) {
                request.begin()
            }
        }
        (pendingRequests as MutableSet<Request>).clear()
    }

    override fun toString(): String {
        return when (kind) {
            // Only the tracker form reports a count. In the callback form these fields hold
            // declarations, not sets.
            0 -> super.toString() + "{numRequests=${(requests as Set<*>).size}, isPaused=$isPaused}"
            else -> super.toString()
        }
    }
}
