/*
 * Fallback for test option clicks that only logs that no listener was set.
 */
package customreminder.ui

import timber.log.Timber

object TestOptionClickDefault : Function0<Unit> {
    override fun invoke() {
        Timber.i("Test Option was clicked but no listener was set to receive it")
    }
}
