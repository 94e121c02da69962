/*
 * Each time the getter is read it returns a new suspend block. The block sets syncInProgress while
 * the fast sync runs, swallows any Exception, and always clears the flag and calls
 * syncWithCloud(false).
 */
package app.main.state

import android.app.Activity
import com.brarovan.mmh.feature.main.MainViewModel

val MainViewModel.performFastSync: suspend (Activity) -> Unit
    get() =
        { activity ->
            try {
                syncInProgress.value = true
                synchronizationManager.performFastSync(activity)
            } catch (ignored: Exception) {
                // Failures are swallowed; the state is reset below either way
            } finally {
                syncInProgress.value = false
                syncWithCloud(false)
            }
        }
