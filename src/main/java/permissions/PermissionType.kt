/*
 * Pairs each supported runtime permission with the string resource for its rationale message. Each
 * subtype is a data class, so instances compare by permission and message, and each companion
 * holds one ready-made instance for callers to pass to a requester.
 */
package permissions

import android.Manifest
import androidx.annotation.StringRes
import com.mymojohealth.app.R

/**
 * Subtypes override both properties, so the base values always match what the constructor
 * received.
 */
sealed class PermissionType(
    open val permission: String,
    @StringRes open val messageResId: Int,
) {
    data class BluetoothScanPermission(
        override val permission: String,
        @StringRes override val messageResId: Int
    ) : PermissionType(permission, messageResId) {
        companion object {
            /**
             * Ready-made instance for the Bluetooth scan permission and its message.
             */
            val SCAN = BluetoothScanPermission(
                Manifest.permission.BLUETOOTH_SCAN,
                R.string.rationale_cancel_button
            )
        }
    }

    data class BluetoothConnectPermission(
        override val permission: String,
        @StringRes override val messageResId: Int
    ) : PermissionType(permission, messageResId) {
        companion object {
            val CONNECT = BluetoothConnectPermission(
                Manifest.permission.BLUETOOTH_CONNECT,
                R.string.rationale_cancel_button
            )
        }
    }

    data class NotificationPermission(
        override val permission: String,
        @StringRes override val messageResId: Int
    ) : PermissionType(permission, messageResId) {
        companion object {
            /**
             * Ready-made instance for the notification permission and its rationale message.
             */
            val NOTIFICATIONS = NotificationPermission(
                Manifest.permission.POST_NOTIFICATIONS,
                R.string.notifications_universal_permission_rationale
            )
        }
    }

    data class FineLocationPermission(
        override val permission: String,
        @StringRes override val messageResId: Int
    ) : PermissionType(permission, messageResId) {
        companion object {
            /**
             * Ready-made instance for the fine location permission and its rationale message.
             */
            val FINE_LOCATION = FineLocationPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                R.string.location_rationale
            )
        }
    }

}
