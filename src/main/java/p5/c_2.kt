// Joins p5.c_2 to androidx.work.impl.constraints.controllers.ConstraintController; its private state is reached by reflection.
package p5

import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.controllers.ConstraintController.OnConstraintUpdatedCallback
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

typealias c_2<T> = ConstraintController<T>

/**
 * Looks up a declared field of ConstraintController by name and makes it accessible. The lookup is
 * repeated on each call, and a missing name throws NoSuchFieldException.
 */
private fun field(name: String) = ConstraintController::class.java.getDeclaredField(name).apply { isAccessible = true }

/** tracker */
@Suppress("UNCHECKED_CAST")
val <T> ConstraintController<T>.a: ConstraintTracker<T> get() = field("tracker").get(this) as ConstraintTracker<T>

/** matchingWorkSpecs */
@Suppress("UNCHECKED_CAST")
val ConstraintController<*>.b: MutableList<WorkSpec> get() = field("matchingWorkSpecs").get(this) as MutableList<WorkSpec>

/** matchingWorkSpecIds */
@Suppress("UNCHECKED_CAST")
val ConstraintController<*>.c: MutableList<String> get() = field("matchingWorkSpecIds").get(this) as MutableList<String>

/** currentValue */
@Suppress("UNCHECKED_CAST")
val <T> ConstraintController<T>.d: T? get() = field("currentValue").get(this) as T?

/** callback, written without the setter's updateCallback (callers call e(callback, value) themselves) */
var ConstraintController<*>.e: OnConstraintUpdatedCallback?
    get() = callback
    set(value) = field("callback").set(this, value)

/**
 * Passes value to the controller's own isConstrained, which decides whether the constraint blocks
 * work.
 */
fun <T> ConstraintController<T>.c(value: T): Boolean = isConstrained(value)

/**
 * Passes workSpecs to the controller's replace, which sets its matching specs anew.
 */
fun ConstraintController<*>.d(workSpecs: Iterable<WorkSpec>) = replace(workSpecs)

/** updateCallback */
fun <T> ConstraintController<T>.e(callback: OnConstraintUpdatedCallback?, value: T?) {
    // Calls the private updateCallback through reflection. The value parameter is looked up as
    // Object, so only the erased signature matches. Setting the field through e does not call it,
    // so callers must call this themselves.
    ConstraintController::class.java
        .getDeclaredMethod("updateCallback", OnConstraintUpdatedCallback::class.java, Any::class.java)
        .apply { isAccessible = true }
        .invoke(this, callback, value)
}
