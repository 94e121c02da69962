/*
 * Reads the current companion device associations from the system CompanionDeviceManager service
 * on every property access.
 */
package app.companion

import android.companion.CompanionDeviceManager
import android.content.Context

internal class AssociationLister(private val context: Context) {
    val associations: List<String>
        get() = (context.getSystemService("companiondevice") as CompanionDeviceManager).associations
}
