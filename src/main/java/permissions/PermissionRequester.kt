/*
 * Requests a single runtime permission and reports the outcome to a caller-supplied callback. The
 * launcher is built once at construction with a result handler that maps the granted flag to
 * Granted or Denied. request stores the callback before launching, and isGranted checks the
 * current grant without prompting.
 */
package permissions

import android.content.pm.PackageManager
import androidx.activity.result.*
import androidx.core.content.ContextCompat
import i.*

open class PermissionRequester<T : PermissionType>(
    val permission: T,
    private val activity: i.d_2
) {
    private val launcher: androidx.activity.result.ActivityResultLauncher<Any?>
    // Holds only the latest callback; a second request replaces the first before any earlier
    // result arrives.
    private var onResult: ((PermissionOutcome) -> Unit)? = null

    init {
        launcher = activity.o({ isGranted: Boolean ->
            onResult?.invoke(if (isGranted) PermissionOutcome.Granted else PermissionOutcome.Denied)
        }, androidx.activity.result.contract.ActivityResultContracts.RequestPermission()) as androidx.activity.result.ActivityResultLauncher<Any?>
    }

    fun request(onResult: (PermissionOutcome) -> Unit) {
        // The callback must be set before launching so the result handler finds it.
        this.onResult = onResult
        launcher.launch(permission.permission)
    }

    fun isGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            activity,
            permission.permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    sealed class PermissionOutcome {
        object Granted : PermissionOutcome()
        object Denied : PermissionOutcome()
        object PermanentlyDenied : PermissionOutcome()
        data class ShowRationale(val permission: String) : PermissionOutcome()
    }
}
