// Joins q5.h_2 to androidx.work.impl.constraints.trackers.ConstraintTracker (b = removeListener).
package q5

import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker

/**
 * Lets code in this package refer to WorkManager's ConstraintTracker under this name.
 */
typealias h_2<T> = ConstraintTracker<T>

/**
 * Delegates to removeListener, so this listener stops receiving the tracker's constraint state
 * changes.
 */
fun <T> ConstraintTracker<T>.b(listener: ConstraintListener<T>) = removeListener(listener)
