// Joins androidx.lifecycle.r0_2 to ProcessLifecycleOwner; its private counters and flags are reached by reflection.
package androidx.lifecycle

/**
 * Lets callers write r0_2 wherever ProcessLifecycleOwner is meant, and the extensions below read
 * its private members under short names.
 */
typealias r0_2 = ProcessLifecycleOwner

/**
 * Looks the field up by name and opens it on every access, with no caching; a field of that name
 * that does not exist throws NoSuchFieldException at the first read or write.
 */
private fun field(name: String) = ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }

/** startedCounter */
val ProcessLifecycleOwner.s: Int get() = field("startedCounter").getInt(this)

/** resumedCounter */
val ProcessLifecycleOwner.u: Int get() = field("resumedCounter").getInt(this)

/** pauseSent */
var ProcessLifecycleOwner.v: Boolean
    get() = field("pauseSent").getBoolean(this)
    set(value) = field("pauseSent").setBoolean(this, value)

/** stopSent */
var ProcessLifecycleOwner.w: Boolean
    get() = field("stopSent").getBoolean(this)
    set(value) = field("stopSent").setBoolean(this, value)

/** registry */
val ProcessLifecycleOwner.y: LifecycleRegistry get() = field("registry").get(this) as LifecycleRegistry

/**
 * Passes the event straight to handleLifecycleEvent, which moves the registry to the state that
 * follows that event.
 */
fun LifecycleRegistry.f(event: Lifecycle.Event) = handleLifecycleEvent(event)
