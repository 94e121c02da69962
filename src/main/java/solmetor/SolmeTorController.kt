package solmetor

import androidx.work.Logger
import androidx.work.impl.constraints.WorkConstraintsCallback
import androidx.work.impl.constraints.controllers.*
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.model.WorkSpec
import p5.*
import q5.*

/**
 * Observes a set of work specs with reference to their constraints.
 * @property callback tied to this [SolmeTorController]; if none provided, this value is null
 */
public class SolmeTorController(
    trackers: Trackers,
    private val callback: WorkConstraintsCallback?,
) : ConstraintController.OnConstraintUpdatedCallback {
    /**
     * Tracker c feeds four controllers; the unchecked cast lets each controller's value be passed
     * back to it as Any?.
     */
    @Suppress("UNCHECKED_CAST")
    private val trackers = arrayOf<p5.c_2<*>>(
        BatteryChargingController(trackers.batteryChargingTracker),
        BatteryNotLowController(trackers.batteryNotLowTracker),
        StorageNotLowController(trackers.storageNotLowTracker),
        NetworkConnectedController(trackers.networkStateTracker),
        NetworkUnmeteredController(trackers.networkStateTracker),
        NetworkNotRoamingController(trackers.networkStateTracker),
        NetworkMeteredController(trackers.networkStateTracker),
    ) as Array<p5.c_2<Any?>>

    /**
     * A lock to guard modification of the [SolmeTorController] instance.
     */
    private val lock = Any()

    /**
     * Forwards only the specs that isAllowed accepts; nested locking on the same monitor is fine
     * because synchronized is reentrant.
     */
    override fun onConstraintMet(workSpecs: List<WorkSpec>) {
        synchronized(lock) {
            val allowedWorkSpecs = ArrayList<WorkSpec>()

            workSpecs.forEach {
                if (isAllowed(it.id)) allowedWorkSpecs.add(it)
            }

            allowedWorkSpecs.forEach {
                // Only the logger lookup and the message argument are kept; nothing is logged.
                Logger.get()
                it.toString()
            }

            // With no callback the filtered list is built and then dropped.
            callback?.onAllConstraintsMet(allowedWorkSpecs)
        }
    }

    /**
     * Unlike a, this passes every spec through unfiltered.
     */
    override fun onConstraintNotMet(workSpecs: List<WorkSpec>) {
        synchronized(lock) {
            callback?.onAllConstraintsNotMet(workSpecs)
        }
    }

    /**
     * @param workSpecId id of a work spec managed by this class.
     * @return `true` if no controller reports the work spec as constrained
     */
    public fun isAllowed(workSpecId: String): Boolean {
        synchronized(lock) {
            // A controller constrains only when its current value is non-null, it reports that
            // value constrained, and it tracks this id.
            val offendingController = trackers.firstOrNull { controller ->
                val currentValue = controller.d
                currentValue != null && controller.c(currentValue) && controller.c.contains(workSpecId)
            }

            offendingController?.let {
                // Only the logger lookup is kept; nothing is logged.
                Logger.get()
            }

            return offendingController == null
        }
    }

    /**
     * Replaces the work specs of every controller and registers this instance as their listener again.
     */
    public fun replaceWorkSpecs(workSpecs: Collection<WorkSpec>) {
        synchronized(lock) {
            // Listeners are detached before the specs change and reattached afterwards.
            trackers.forEach {
                if (it.e != null) {
                    it.e = null
                    it.e(null, it.d)
                }
            }

            // Update the work specs of every controller.
            trackers.forEach { it.d(workSpecs) }

            // Then re-register this instance as the listener of every controller.
            trackers.forEach {
                // Identity check skips controllers already listening to this instance.
                if (it.e !== this) {
                    it.e = this
                    it.e(this, it.d)
                }
            }
        }
    }

    /** Clears the work specs of every controller and removes it from its tracker. */
    public fun reset() {
        synchronized(lock) {
            trackers.forEach { controller ->
                val workSpecs = controller.b
                // Only controllers holding specs are cleared and removed; empty ones are left
                // alone.
                if (workSpecs.isEmpty().not()) {
                    workSpecs.clear()
                    controller.a.b(controller)
                }
            }
        }
    }
}
